/*
 * Stand-in for the WeatherBug API (a dead service), for the tests and the start: an HTTP server on
 * this machine that answers getLocationsXML.aspx, getStationsXML.aspx and getForecastRSS.aspx from
 * the places and forecasts in weatherbug-places.txt.
 */
package com.prinora;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherbugServer {
    private final List<String[]> places = new ArrayList<>();

    private WeatherbugServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile))) {
            if (!line.startsWith("#")) {
                places.add(line.split("\\|", -1));
            }
        }
    }

    /** Starts the server on a free port of this machine and returns its base address. */
    public static String start(String dataFile) throws IOException {
        WeatherbugServer weatherbug = new WeatherbugServer(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", weatherbug::handle);
        server.start();
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String body = null;
        if (path.equals("/getLocationsXML.aspx")) {
            body = locations(params.get("searchString"));
        } else if (path.equals("/getStationsXML.aspx")) {
            body = stations(Double.parseDouble(params.get("lat")), Double.parseDouble(params.get("long")));
        } else if (path.equals("/getForecastRSS.aspx")) {
            body = forecasts(params.get("zipcode"), params.get("citycode"), "1".equals(params.get("unittype")));
        }
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Every place whose city name holds the search, case aside, or whose zip code is the search. */
    private String locations(String search) {
        StringBuilder xml = new StringBuilder("<locations>");
        for (String[] p : places) {
            if (p[0].toLowerCase().contains(search.toLowerCase()) || p[3].equals(search)) {
                xml.append(String.format("<location cityname=\"%s\" statename=\"%s\" countryname=\"%s\" zipcode=\"%s\" citycode=\"%s\" citytype=\"%s\" />",
                        p[0], p[1], p[2], p[3], p[4], p[5]));
            }
        }
        return xml.append("</locations>").toString();
    }

    /** Every place as a station, the nearest to lat, long first. */
    private String stations(double lat, double lon) {
        List<String[]> nearest = new ArrayList<>(places);
        nearest.sort(Comparator.comparingDouble(p -> Math.pow(Double.parseDouble(p[6]) - lat, 2) + Math.pow(Double.parseDouble(p[7]) - lon, 2)));
        StringBuilder xml = new StringBuilder("<stations>");
        for (String[] p : nearest) {
            xml.append(String.format("<station city=\"%s\" state=\"%s\" country=\"%s\" zipcode=\"%s\" citycode=\"%s\" latitude=\"%s\" longitude=\"%s\" />",
                    p[0], p[1], p[2], p[3], p[4], p[6], p[7]));
        }
        return xml.append("</stations>").toString();
    }

    /** Seven days from today of the place with that zip code, or else that city code. */
    private String forecasts(String zipcode, String citycode, boolean celsius) {
        StringBuilder xml = new StringBuilder("<forecasts>");
        for (String[] p : places) {
            if (zipcode != null ? p[3].equals(zipcode) && !zipcode.isEmpty() : p[4].equals(citycode)) {
                String[] days = p[8].split(";");
                for (int i = 0; i < days.length; i++) {
                    String[] day = days[i].split(",");
                    xml.append("<forecast><title>").append(LocalDate.now().plusDays(i).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US))
                            .append("</title><short-prediction>").append(day[0])
                            .append("</short-prediction><high>").append(temperature(day[1], celsius))
                            .append("</high><low>").append(temperature(day[2], celsius)).append("</low></forecast>");
                }
            }
        }
        return xml.append("</forecasts>").toString();
    }

    private static int temperature(String fahrenheit, boolean celsius) {
        int f = Integer.parseInt(fahrenheit);
        return celsius ? Math.round((f - 32) * 5 / 9f) : f;
    }
}

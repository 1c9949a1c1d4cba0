/*
 * Stand-in for the voice calibration service, for the tests and the start: an HTTP server on this
 * machine that answers a POST of locale=<code> with a <locale> line and one <phonetic> line for each
 * of that locale's phrases in calibration-phrases.txt, or an error line for a locale it has none for.
 */
package com.prinora;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class CalibrationServer {
    private final List<String> phrases;

    private CalibrationServer(String dataFile) throws IOException {
        phrases = Files.readAllLines(Paths.get(dataFile));
    }

    /** Starts the server on a free port of this machine and returns the calibration address. */
    public static String start(String dataFile) throws IOException {
        CalibrationServer calibration = new CalibrationServer(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/calibrate/calibrate.php", calibration::handle);
        server.start();
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/calibrate/calibrate.php";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String locale = WeatherbugServer.query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("locale");
        StringBuilder reply = new StringBuilder("<locale>" + locale + "</locale>\n");
        int count = 0;
        for (String line : phrases) {
            if (line.startsWith(locale + "|")) {
                reply.append("<phonetic>").append(line.substring(locale.length() + 1)).append("</phonetic>\n");
                count++;
            }
        }
        byte[] bytes = (count == 0 ? "error: no phrases for " + locale + "\n" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}

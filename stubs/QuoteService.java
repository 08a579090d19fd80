/*
 * Stand-in for the remote quote service that the app asks (no machine here reaches it): a small
 * HTTP server on 127.0.0.1 that answers the app's two calls from a data file.
 *
 *   java stubs/QuoteService.java <port> <data file>      (port 0 takes a free one)
 *
 * The data file has one row a line: symbol,short name,time (unix seconds),open,high,low,close,volume.
 *   GET /quote?symbols=A,B,...                   one result a held symbol, in the asked order
 *   GET /chart/{symbol}?range=..&interval=..     the symbol's rows in the range, one a interval
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * Answers quote and chart requests from rows read once from the data file at start, so unlike a
 * live market service its answers never change while it runs, and every period (the day, the
 * previous close, the 52-week span and each chart range) is counted back from the symbol's newest
 * row rather than from the current time.
 */
public class QuoteService {
    record Row(String symbol, String name, long time, double open, double high, double low, double close, long volume) {
        LocalDate day() {
            return Instant.ofEpochSecond(time).atZone(ZoneOffset.UTC).toLocalDate();
        }
    }

    static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("h:mma", Locale.US).withZone(ZoneOffset.UTC);

    /** Rows of each symbol, oldest first. */
    final Map<String, List<Row>> rows = new HashMap<>();

    QuoteService(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split(",");
            if (f.length != 8 || f[0].equals("symbol")) {
                continue;
            }
            Row row = new Row(f[0].trim(), f[1].trim(), Long.parseLong(f[2].trim()), Double.parseDouble(f[3]),
                    Double.parseDouble(f[4]), Double.parseDouble(f[5]), Double.parseDouble(f[6]), Long.parseLong(f[7].trim()));
            rows.computeIfAbsent(row.symbol(), s -> new ArrayList<>()).add(row);
        }
        rows.values().forEach(list -> list.sort((a, b) -> Long.compare(a.time(), b.time())));
    }

    public static void main(String[] args) throws IOException {
        QuoteService service = new QuoteService(Path.of(args[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/quote", exchange -> service.answer(exchange, service::quote));
        server.createContext("/chart/", exchange -> service.answer(exchange, service::chart));
        server.start();
        System.out.println("QuoteService listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Thrown for an answer other than 200. */
    static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    void answer(HttpExchange exchange, Function<HttpExchange, String> handler) throws IOException {
        int status = 200;
        String body;
        try {
            body = handler.apply(exchange);
        } catch (HttpError e) {
            status = e.status;
            body = "{\"error\":" + text(e.getMessage()) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    String quote(HttpExchange exchange) {
        String symbols = query(exchange).get("symbols");
        if (symbols == null) {
            throw new HttpError(400, "symbols missing");
        }
        List<String> results = new ArrayList<>();
        for (String symbol : symbols.split(",")) {
            List<Row> list = rows.get(symbol.trim());
            if (list != null) {
                results.add(quoteOf(list));
            }
        }
        return "{\"quoteResponse\":{\"result\":[" + String.join(",", results) + "],\"error\":null}}";
    }

    /**
     * Price is the newest close and previous close the last close of the day before; open, high and
     * low are the newest day's; the 52-week high and low span the year back from the newest row.
     */
    static String quoteOf(List<Row> list) {
        Row newest = list.get(list.size() - 1);
        LocalDate day = newest.day();
        long yearBack = Instant.ofEpochSecond(newest.time()).atZone(ZoneOffset.UTC).minusYears(1).toEpochSecond();
        Row firstOfDay = null;
        Double previousClose = null;
        double dayHigh = -Double.MAX_VALUE, dayLow = Double.MAX_VALUE, yearHigh = -Double.MAX_VALUE, yearLow = Double.MAX_VALUE;
        for (Row row : list) {
            if (row.day().isBefore(day)) {
                previousClose = row.close();
            } else {
                firstOfDay = firstOfDay == null ? row : firstOfDay;
                dayHigh = Math.max(dayHigh, row.high());
                dayLow = Math.min(dayLow, row.low());
            }
            if (row.time() >= yearBack) {
                yearHigh = Math.max(yearHigh, row.high());
                yearLow = Math.min(yearLow, row.low());
            }
        }
        double price = newest.close();
        double change = previousClose == null ? 0 : price - previousClose;
        double percent = previousClose == null ? 0 : change / previousClose * 100;
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("symbol", text(newest.symbol()));
        fields.put("shortName", text(newest.name()));
        fields.put("regularMarketTime", "{\"raw\":" + newest.time() + ",\"fmt\":" + text(TIME_FORMAT.format(Instant.ofEpochSecond(newest.time()))) + "}");
        fields.put("regularMarketPrice", number(price, ""));
        fields.put("regularMarketChange", number(change, ""));
        fields.put("regularMarketChangePercent", number(percent, "%"));
        fields.put("regularMarketPreviousClose", number(previousClose == null ? price : previousClose, ""));
        fields.put("regularMarketOpen", number(firstOfDay.open(), ""));
        fields.put("regularMarketDayHigh", number(dayHigh, ""));
        fields.put("regularMarketDayLow", number(dayLow, ""));
        fields.put("fiftyTwoWeekHigh", number(yearHigh, ""));
        fields.put("fiftyTwoWeekLow", number(yearLow, ""));
        List<String> members = new ArrayList<>();
        fields.forEach((key, value) -> members.add(text(key) + ":" + value));
        return "{" + String.join(",", members) + "}";
    }

    String chart(HttpExchange exchange) {
        String symbol = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/chart/".length()), StandardCharsets.UTF_8);
        List<Row> list = rows.get(symbol);
        if (list == null) {
            throw new HttpError(404, "No data found, symbol may be delisted");
        }
        Map<String, String> query = query(exchange);
        ZonedDateTime newest = Instant.ofEpochSecond(list.get(list.size() - 1).time()).atZone(ZoneOffset.UTC);
        ZonedDateTime start = switch (String.valueOf(query.get("range"))) {
            case "1d" -> newest.minusDays(1);
            case "5d" -> newest.minusDays(5);
            case "1mo" -> newest.minusMonths(1);
            case "1y" -> newest.minusYears(1);
            case "5y" -> newest.minusYears(5);
            default -> throw new HttpError(400, "Invalid range");
        };
        Function<Row, Object> bucket = switch (String.valueOf(query.get("interval"))) {
            case "2m" -> row -> row.time() / 120;
            case "1h" -> row -> row.time() / 3600;
            case "1d" -> Row::day;
            case "1wk" -> row -> row.day().toEpochDay() / 7;
            case "1mo" -> row -> row.day().withDayOfMonth(1);
            default -> throw new HttpError(400, "Invalid interval");
        };
        // Rows of one interval merge into one bar: first time and open, highest high, lowest low,
        // last close, summed volume.
        Map<Object, Row> bars = new LinkedHashMap<>();
        for (Row row : list) {
            if (row.time() > start.toEpochSecond()) {
                bars.merge(bucket.apply(row), row, (a, b) -> new Row(a.symbol(), a.name(), a.time(), a.open(),
                        Math.max(a.high(), b.high()), Math.min(a.low(), b.low()), b.close(), a.volume() + b.volume()));
            }
        }
        List<Row> merged = new ArrayList<>(bars.values());
        return "{\"chart\":{\"result\":[{\"meta\":{\"symbol\":" + text(symbol) + "},"
                + "\"timestamp\":" + array(merged, Row::time) + ","
                + "\"indicators\":{\"quote\":[{"
                + "\"open\":" + array(merged, Row::open) + ","
                + "\"high\":" + array(merged, Row::high) + ","
                + "\"low\":" + array(merged, Row::low) + ","
                + "\"close\":" + array(merged, Row::close) + ","
                + "\"volume\":" + array(merged, Row::volume)
                + "}]}}],\"error\":null}}";
    }

    static String array(List<Row> rows, Function<Row, Object> value) {
        List<String> items = new ArrayList<>();
        rows.forEach(row -> items.add(String.valueOf(value.apply(row))));
        return "[" + String.join(",", items) + "]";
    }

    static String number(double value, String suffix) {
        double rounded = Math.round(value * 100) / 100.0;
        return "{\"raw\":" + rounded + ",\"fmt\":" + text(String.format(Locale.US, "%,.2f", rounded) + suffix) + "}";
    }

    static String text(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}

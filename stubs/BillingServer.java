// Stand-in for the water-supply company's billing server, which can't be had here: a small working
// replacement that answers the app's calls (form-encoded POSTs, the action in ?consider=...) from
// the records in stubs/billing.data, loaded at start and kept in memory.
// Run with the JDK alone: java stubs/BillingServer.java PORT [DATA_FILE]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingServer {
    static final String NOTHING = "No homes in the list";

    // Records by kind, fields as in the comments of stubs/billing.data.
    final Map<String, List<String[]>> tables = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/billing.data");
        System.out.println("Billing server replacement at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port, String data) throws IOException {
        BillingServer billing = new BillingServer();
        for (String line : Files.readAllLines(Paths.get(data), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] fields = line.split("\\|", -1);
                billing.table(fields[0]).add(Arrays.copyOfRange(fields, 1, fields.length));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", billing::handle);
        server.start();
        return server;
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        String consider = parse(exchange.getRequestURI().getRawQuery()).getOrDefault("consider", "");
        String reply = path.endsWith("/api_userInfo.php") ? userInfo(consider, form)
                : path.endsWith("/api_main.php") ? mainApi(consider, form) : null;
        byte[] body = (reply == null ? "unknown call" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    String userInfo(String consider, Map<String, String> form) {
        if (consider.equals("login")) {
            String[] employee = find("employee", form.get("username"));
            if (employee == null) {
                return "wrong-user";
            }
            if (!employee[1].equals(form.get("password"))) {
                return "wrong-pass";
            }
            return employee[2].equals("true") ? "logged" : "not-active";
        }
        if (consider.equals("getUserID")) {
            List<String> rows = new ArrayList<>();
            String[] e = find("employee", form.get("key"));
            if (e != null) {
                rows.add(json("empID", e[3], "empName", e[4], "phoneNum", e[5], "officeID", e[6]));
            }
            return result(rows);
        }
        return null;
    }

    String mainApi(String consider, Map<String, String> form) {
        List<String> rows = new ArrayList<>();
        switch (consider) {
            case "getHomes":
                for (String[] h : table("home")) {
                    rows.add(json("homeID", h[0], "homeNo", h[1], "zoneID", h[2], "fixedPrice", h[3], "minCost", h[4], "hasGauge", h[5]));
                }
                break;
            case "getDetails":
                String[] home = find("home", form.get("homeID"));
                if (home != null) {
                    String[] client = find("client", home[7]);
                    String[] last = lastInvoice(home[8]);
                    rows.add(json("historyID", home[8], "rateValue", home[6], "collectorID", last == null ? "" : last[1],
                            "clientID", home[7], "clientName", client[1], "clientPhone", client[2]));
                }
                break;
            case "getLastMeterCube":
                String[] last = lastInvoice(form.get("clientHistoryID"));
                if (last != null) {
                    rows.add(json("previousValue", last[3], "currentValue", last[4]));
                }
                break;
            case "calculateResto":
                for (String[] h : table("home")) {
                    for (String[] invoice : table("invoice")) {
                        if (h[7].equals(form.get("clientID")) && invoice[0].equals(h[8])) {
                            rows.add(json("amountIN", invoice[5], "amountOut", invoice[6]));
                        }
                    }
                }
                break;
            case "addInvoice":
                return addInvoice(form);
            default:
                return null;
        }
        return rows.isEmpty() ? NOTHING : result(rows);
    }

    /** Stores the invoice against the home's client history; a paid invoice counts its amount as paid. */
    String addInvoice(Map<String, String> form) {
        String[] home = find("home", form.get("homeID"));
        if (home == null || !home[8].equals(form.get("clientHistoryID"))) {
            return "failed: unknown home";
        }
        for (String[] invoice : table("invoice")) {
            if (invoice[0].equals(home[8]) && invoice[2].equals(form.get("theMonth"))) {
                return "this home already has an invoice for " + invoice[2];
            }
        }
        try {
            for (String number : new String[] {"prevValue", "currValue", "amountIn"}) {
                Double.parseDouble(form.get(number));
            }
        } catch (RuntimeException e) {
            return "failed: " + e.getMessage();
        }
        String amount = form.get("amountIn");
        table("invoice").add(new String[] {home[8], form.get("collectorID"), form.get("theMonth"), form.get("prevValue"),
                form.get("currValue"), amount, "yes".equals(form.get("paidStatus")) ? amount : "0"});
        return "saved";
    }

    List<String[]> table(String kind) {
        return tables.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** The record of that kind whose first field (its key) is the value, or null. */
    String[] find(String kind, String value) {
        for (String[] record : table(kind)) {
            if (record[0].equals(value)) {
                return record;
            }
        }
        return null;
    }

    String[] lastInvoice(String historyID) {
        String[] last = null;
        for (String[] invoice : table("invoice")) {
            if (invoice[0].equals(historyID)) {
                last = invoice;
            }
        }
        return last;
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> map = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static String result(List<String> rows) {
        return "{\"result\":[" + String.join(",", rows) + "]}";
    }

    static String json(String... keysAndValues) {
        StringBuilder object = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.append(i == 0 ? "\"" : ",\"").append(keysAndValues[i]).append("\":\"")
                    .append(keysAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return object.append('}').toString();
    }
}

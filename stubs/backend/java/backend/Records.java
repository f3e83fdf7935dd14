// Part of the backend stand-in: the health centre's disease and drug library, the exam reports
// with their PDF files (stubs/backend/data/reports) and the report tips page, seeded from records.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class Records {

    static void register(Server server) {
        JsonArray diseases = server.data.getAsJsonArray("diseases");
        JsonArray drugs = server.data.getAsJsonArray("drugs");
        server.route("GET", "/app/news/diseaseList", r -> page(diseases, r));
        server.route("GET", "/app/news/drugsList", r -> page(drugs, r));
        server.route("GET", "/app/news/disease/(\\d+)", r -> detail(diseases, r.arg(1)));
        server.route("GET", "/app/news/drugs/(\\d+)", r -> detail(drugs, r.arg(1)));
        server.route("GET", "/app/report/getPhysicalReportAll", r -> page(server.data.getAsJsonArray("reports"), r));
        server.route("GET", "/app/report/tips", r -> html(server.data.get("reportTips").getAsString()));
        server.route("GET", "/(reports/[^/]+\\.pdf)", r -> {
            File file = new File(System.getProperty("backend.data", "stubs/backend/data"), r.arg(1));
            return file.isFile() ? new Server.Raw(200, "application/pdf", Files.readAllBytes(file.toPath())) : null;
        });
    }

    /** One page of a list, its rows without their content. */
    private static Object page(JsonArray items, Server.Request r) {
        int pageNo = Math.max(1, r.intParam("pageNo", 1));
        int pageSize = Math.max(1, r.intParam("pageSize", 10));
        JsonArray rows = new JsonArray();
        synchronized (items) {
            for (int i = (pageNo - 1) * pageSize; i < Math.min(items.size(), pageNo * pageSize); i++) {
                JsonObject row = items.get(i).getAsJsonObject().deepCopy();
                row.remove("content");
                rows.add(row);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("pageNo", pageNo);
            result.put("pageSize", pageSize);
            result.put("rowCount", items.size());
            result.put("pageCount", (items.size() + pageSize - 1) / pageSize);
            result.put("resultList", rows);
            return Server.ok(result);
        }
    }

    private static Object detail(JsonArray items, String id) {
        for (JsonElement item : items) {
            JsonObject o = item.getAsJsonObject();
            if (o.get("id").getAsString().equals(id)) {
                return html("<html><body><h3>" + o.get("title").getAsString() + "</h3><p>"
                        + o.get("content").getAsString() + "</p></body></html>");
            }
        }
        return null;
    }

    private static Server.Raw html(String page) {
        return new Server.Raw(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }
}

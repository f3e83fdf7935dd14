// Part of the backend stand-in: the account's own info (read and changed on the account-info
// screen) and uploaded images, stored in memory and served where the app looks for them.
package backend;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AboutMe {
    private static final Map<String, byte[]> images = new LinkedHashMap<>();

    static void register(Server server) {
        server.route("GET", "/users/getAccountById/(\\w+)", r -> {
            Accounts.Account account = Accounts.byId(r.arg(1));
            if (account == null) return Server.reply(400, "用户不存在", null);
            JsonObject result = Server.GSON.toJsonTree(Forum.person(account)).getAsJsonObject();
            result.addProperty("sex", account.sex);
            JsonObject level = new JsonObject();
            level.addProperty("level", "0");
            result.add("memberLevel", level);
            return Server.ok(result);
        });
        server.route("POST", "/users/modifyAccount", r -> {
            Accounts.Account account = Accounts.byId(r.param("id"));
            if (account == null) return Server.reply(400, "用户不存在", null);
            if (r.param("userHead") != null) account.userHead = r.param("userHead");
            account.nickname = r.param("nickname");
            account.sex = r.param("sex");
            account.mobile = r.param("mobile");
            account.view1 = r.param("view1");
            return Server.reply(200, "修改成功", null);
        });
        server.route("POST", "/base/imageUploadByBase64", r -> {
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(r.param("fileContent"));
            } catch (IllegalArgumentException | NullPointerException e) {
                return Server.reply(400, "图片内容有误", null);
            }
            if (image.length == 0) return Server.reply(400, "图片内容有误", null);
            String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            synchronized (images) {
                images.put(name, image);
            }
            return Server.ok(name);
        });
        server.route("GET", "/upload/enterprice/image/([^/]+)", r -> {
            synchronized (images) {
                byte[] image = images.get(r.arg(1));
                return image == null ? null : new Server.Raw(200, "image/jpeg", image);
            }
        });
    }
}

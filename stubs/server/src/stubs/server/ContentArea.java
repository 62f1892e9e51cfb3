package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the server's article/ endpoints (notices, guides, articles, agreement and privacy
 * texts by infoType, paged; complaints and suggestions), the app's version record (getVersionInfo,
 * a legacy array reply) and the files those point at: article pictures under upload/ (a plain
 * coloured PNG per name) and the app package under download/.
 */
class ContentArea implements Api.Area, HttpHandler {

    @Override
    public void register(Api api) {
        api.open(this, "article/getInfoList", "article/addComAdv", "getVersionInfo");
    }

    @Override
    public JsonElement answer(String path, Api.Call call) throws Api.Failure {
        Store store = Store.get();
        switch (path) {
            case "article/getInfoList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject article : store.articles) {
                    if (article.get("infoType").getAsString().equals(call.str("infoType"))) {
                        rows.add(article);
                    }
                }
                return Api.page(rows, call.num("pageNum", 1), call.num("pageSize", 10));
            }
            case "article/addComAdv": {
                call.need("busiDesc", "意见内容");
                call.need("contact", "联系人");
                JsonObject complaint = call.body.deepCopy();
                complaint.addProperty("userId", call.user == null ? "" : call.user.userId);
                complaint.addProperty("createTime", Store.now());
                store.complaints.add(complaint);
                return Api.done("提交成功，感谢您的反馈");
            }
            case "getVersionInfo": {
                JsonObject detail = store.version.deepCopy();
                detail.addProperty("apkUrl", "https://" + call.host + Api.BASE + "download/runao.apk");
                JsonObject record = Api.obj("RTN_FLAG", "1", "RTN_MSG", "查询成功");
                JsonArray list = new JsonArray();
                list.add(detail);
                record.add("RS_LIST", list);
                JsonArray reply = new JsonArray();
                reply.add(record);
                return reply;
            }
            default:
                throw new Api.Failure("未知接口");
        }
    }

    /** upload/{name}.png and download/{name}.apk */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith(Api.BASE + "upload/") && name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics graphics = image.getGraphics();
            graphics.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
            graphics.fillRect(0, 0, 320, 180);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            Api.send(exchange, 200, "image/png", png.toByteArray());
        } else if (path.startsWith(Api.BASE + "download/") && name.endsWith(".apk")) {
            // The body is not a working Android package, which is a ZIP archive; these bytes only
            // count 0 to 255 over and over.
            byte[] apk = new byte[256 * 1024];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) i;
            }
            Api.send(exchange, 200, "application/vnd.android.package-archive", apk);
        } else {
            Api.send(exchange, 404, "text/plain", "no such file: " + path);
        }
    }
}

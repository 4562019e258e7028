/*
 * Stand-in for the app's REST backend (see BackendServer): PlatformService (app versions, permlinks,
 * cities, upload tokens, NLS token), AssetsService (background music), MessageService (group join
 * requests), the signed upload URLs and file host, the permlink pages, and the two Google Places web
 * calls of GoogleService over the places the Store holds.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.backend.BackendServer.ApiError;
import stub.backend.BackendServer.Raw;
import stub.backend.BackendServer.Req;
import stub.backend.Store.Asset;
import stub.backend.Store.AssetCategory;
import stub.backend.Store.GroupRequest;
import stub.backend.Store.Item;
import stub.backend.Store.Place;
import stub.backend.Store.Post;
import stub.backend.Store.StoredFile;
import stub.backend.Store.User;

import static stub.backend.BackendServer.map;
import static stub.backend.BackendServer.need;
import static stub.backend.BackendServer.ok;
import static stub.backend.BackendServer.str;

final class PlatformHandler {
    private final Store mStore;

    PlatformHandler(Store store) {
        mStore = store;
    }

    void register(BackendServer server) {
        server.route("GET", "/v1/public/apps", true, req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> version : mStore.appVersions) {
                if (req.q("platform") == null || req.q("platform").equalsIgnoreCase((String) version.get("platform"))) {
                    list.add(version);
                }
            }
            list.sort(Comparator.comparingInt(v -> -(Integer) v.get("versionCode")));
            return list;
        });
        server.route("GET", "/v1/public/permlinks", true, req -> map("posts", mStore.base + "/share/posts/",
                "vtingPosts", mStore.base + "/share/vtingPosts/", "report", mStore.base + "/report",
                "tos", mStore.base + "/tos"));
        server.get("/v1/platform/cities", req -> mStore.cities);
        server.post("/v1/platform/getUploadToken", this::uploadTokens);
        server.get("/v1/platform/getNLSToken", req -> mStore.nlsJson());
        server.get("/v1/assets/categories", this::assetCategories);
        server.get("/v1/assets", this::assets);
        server.post("/v1/messages/groups/{id}/requests", this::groupRequest);
        server.post("/v1/messages/groups/{id}/requests/process", this::processGroupRequest);
        server.route("PUT", "/uploads(/.+)", true, this::upload);
        server.route("GET", "/files(/.+)", true, req -> {
            StoredFile file = mStore.files.get(req.param(0));
            if (file == null) {
                throw new ApiError(404, "No such file");
            }
            return new Raw(200, file.type, file.bytes);
        });
        server.route("GET", "(?:/google)?/maps/api/place/nearbysearch/json", true, this::nearbySearch);
        server.route("GET", "(?:/google)?/maps/api/place/textsearch/json", true, this::textSearch);
        server.route("GET", "/share/(posts|vtingPosts)/{id}", true, this::sharePage);
        server.route("GET", "/report", true, req -> page("Report",
                "<p>Report " + escape(req.q("resourceType")) + " " + escape(req.q("id")) + "</p>"));
        server.route("GET", "/tos", true, req -> page("Terms of service",
                "<p>Be kind; post only what you may share.</p>"));
    }

    /**
     * Body [{key, method}] of upload keys; answers, in the same order, a signed PUT URL for each.
     */
    private Object uploadTokens(Req req) {
        req.member();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : req.array()) {
            JsonObject token = element.getAsJsonObject();
            String key = need(token, "key");
            String method = str(token, "method");
            if (method != null && !"PUT".equalsIgnoreCase(method)) {
                throw new ApiError(400, "Only PUT uploads are offered");
            }
            list.add(map("key", key, "signedUrl", mStore.signedUrl(key.startsWith("/") ? key : "/" + key),
                    "method", "PUT"));
        }
        return list;
    }

    private Object upload(Req req) {
        String key = req.param(0);
        String expires = req.q("expires");
        String signature = req.q("signature");
        if (expires == null || signature == null || !mStore.sign(key + "\n" + expires).equals(signature)) {
            throw new ApiError(403, "The upload URL isn't valid");
        }
        if (Long.parseLong(expires) * 1000 < System.currentTimeMillis()) {
            throw new ApiError(403, "The upload URL has expired");
        }
        String type = req.exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/octet-stream")) {
            type = URLConnection.guessContentTypeFromName(key);
        }
        if (type == null) {
            type = key.toLowerCase(Locale.ROOT).endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
        }
        mStore.files.put(key, new StoredFile(req.body, type));
        return ok();
    }

    private Object assetCategories(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (AssetCategory category : req.page(mStore.assetCategories)) {
            int songs = 0;
            for (Asset asset : mStore.assets) {
                songs += asset.categoryId == category.id ? 1 : 0;
            }
            list.add(map("id", category.id, "songsCount", songs, "name", category.name,
                    "cover", mStore.url(category.cover)));
        }
        return list;
    }

    private Object assets(Req req) {
        int categoryId = req.qInt("assetCategoryId", 0);
        List<Asset> assets = new ArrayList<>();
        for (Asset asset : mStore.assets) {
            if (categoryId == 0 || asset.categoryId == categoryId) {
                assets.add(asset);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Asset asset : req.page(assets)) {
            list.add(map("id", asset.id, "cover", mStore.url(asset.cover), "name", asset.name,
                    "url", mStore.url(asset.url), "assetCategoryId", asset.categoryId, "ms", asset.ms,
                    "waveSamples", asset.waveSamples));
        }
        return list;
    }

    /**
     * A request to join a chat group; the group itself lives in the chat service.
     */
    private Object groupRequest(Req req) {
        req.member();
        JsonObject body = req.obj();
        GroupRequest request = new GroupRequest();
        request.groupId = need(body, "groupId");
        request.groupName = str(body, "groupName");
        request.creatorId = Integer.parseInt(need(body, "creatorId"));
        request.applicantId = Integer.parseInt(need(body, "applicantId"));
        request.applicantName = str(body, "applicantName");
        mStore.groupRequests.add(request);
        return ok();
    }

    /**
     * The group's creator approves or rejects the open request of body.groupId and
     * body.applicantId (the path id is the app's own notification id).
     */
    private Object processGroupRequest(Req req) {
        User me = req.member();
        JsonObject body = req.obj();
        String groupId = need(body, "groupId");
        int applicantId = Integer.parseInt(need(body, "applicantId"));
        for (GroupRequest request : mStore.groupRequests) {
            if (request.approved == null && request.groupId.equals(groupId) && request.applicantId == applicantId) {
                if (request.creatorId != me.id) {
                    throw new ApiError(403, "Only the group's creator can answer this request");
                }
                request.approved = body.has("approved") && body.get("approved").getAsBoolean();
                return ok();
            }
        }
        throw new ApiError(404, "No open request to join this group");
    }

    /**
     * Google's Places nearby search answers REQUEST_DENIED without a valid key, ranks results by
     * prominence unless rankby=distance is asked for, and returns at most 20 results per page with
     * a next_page_token. This stub ignores any key, always sorts by distance from the given
     * location, and returns every place within the radius in one list.
     */
    private Object nearbySearch(Req req) {
        String[] location = req.q("location") == null ? new String[0] : req.q("location").split(",");
        if (location.length != 2) {
            return map("status", "INVALID_REQUEST", "results", new ArrayList<>());
        }
        double lat = Double.parseDouble(location[0].trim());
        double lng = Double.parseDouble(location[1].trim());
        // Google wants a radius unless rankby=distance is given, and answers INVALID_REQUEST
        // without one. This stub falls back to 5000 metres instead.
        int radius = req.qInt("radius", 5000);
        List<Place> found = new ArrayList<>();
        for (Place place : mStore.places) {
            if (PostHandler.distance(lat, lng, place.lat, place.lng) <= radius) {
                found.add(place);
            }
        }
        found.sort(Comparator.comparingDouble(p -> PostHandler.distance(lat, lng, p.lat, p.lng)));
        return places(found, false);
    }

    /**
     * Places whose name, address or types hold every word of the query.
     */
    private Object textSearch(Req req) {
        // Google's text search also needs a key and pages its results. This stub ignores the key
        // and returns all matches at once. A place matches only when each whitespace-separated
        // word of the lowercased query appears literally as a substring of its name, address or
        // types, with no looser matching.
        String query = req.q("query") == null ? "" : req.q("query").trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            return map("status", "INVALID_REQUEST", "results", new ArrayList<>());
        }
        List<Place> found = new ArrayList<>();
        for (Place place : mStore.places) {
            String text = (place.name + " " + place.address + " " + String.join(" ", place.types)).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : query.split("\\s+")) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(place);
            }
        }
        return places(found, true);
    }

    /**
     * As Places answers: nearby search gives vicinity, text search formatted_address.
     */
    private static Object places(List<Place> places, boolean text) {
        List<Map<String, Object>> results = new ArrayList<>();
        for (Place place : places) {
            results.add(map("id", "place-" + place.id, "place_id", "local-place-" + place.id, "name", place.name,
                    text ? "formatted_address" : "vicinity", text ? place.address : place.vicinity,
                    "types", place.types,
                    "geometry", map("location", map("lat", place.lat, "lng", place.lng))));
        }
        return map("status", results.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results);
    }

    /**
     * The page a post's permlink opens: public posts only.
     */
    private Object sharePage(Req req) {
        Item item = "posts".equals(req.param(0)) ? mStore.posts.get(req.param(1)) : mStore.vtingPosts.get(req.param(1));
        if (item == null || (item instanceof Post && !"public".equals(((Post) item).displayScope))) {
            return new Raw(404, "text/html; charset=utf-8", page("Not found", "").bytes);
        }
        String title = item instanceof Post ? mStore.users.get(item.userId).nickname : ((Store.VtingPost) item).title;
        StringBuilder body = new StringBuilder("<p>" + escape(mStore.users.get(item.userId).nickname) + "</p>");
        if (item.voice != null) {
            if (item.voice.text != null && !item.voice.hideText) {
                body.append("<p>").append(escape(item.voice.text)).append("</p>");
            }
            body.append("<audio controls src=\"").append(escape(mStore.url(item.voice.url))).append("\"></audio>");
        }
        for (Store.Image image : item.images) {
            body.append("<img src=\"").append(escape(mStore.url(image.url))).append("\" width=\"320\">");
        }
        return page(title, body.toString());
    }

    private static Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}

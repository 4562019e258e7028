/*
 * Stand-in for the app's REST backend (see BackendServer): PostsService, the voice "moment" posts
 * with their feeds, hashtags, search, likes and favorites.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.backend.BackendServer.ApiError;
import stub.backend.BackendServer.Req;
import stub.backend.Store.Hashtag;
import stub.backend.Store.Image;
import stub.backend.Store.Item;
import stub.backend.Store.Post;
import stub.backend.Store.User;
import stub.backend.Store.Voice;

import static stub.backend.BackendServer.dbl;
import static stub.backend.BackendServer.map;
import static stub.backend.BackendServer.str;

final class PostHandler {
    private final Store mStore;

    PostHandler(Store store) {
        mStore = store;
    }

    void register(BackendServer server) {
        server.get("/v1/posts", req -> posts(req, null));
        server.post("/v1/posts", this::create);
        server.get("/v1/posts/byFriends", req -> posts(req, p -> mStore.follows(req.user.id, p.userId)));
        server.get("/v1/posts/nearby", this::nearby);
        server.get("/v1/posts/hashtags", req -> hashtags(req, ""));
        server.get("/v1/posts/hashtags/search", req -> hashtags(req, req.q("keyword")));
        server.get("/v1/posts/search", req -> {
            String keyword = req.q("keyword") == null ? "" : req.q("keyword").trim().toLowerCase(Locale.ROOT);
            return posts(req, p -> UserHandler.contains(p.voice == null ? null : p.voice.text, keyword)
                    || UserHandler.contains(p.addressName, keyword)
                    || UserHandler.contains(String.join(" ", p.tags), keyword));
        });
        server.get("/v1/posts/by/{id}", req -> {
            int userId = req.intParam(0);
            return posts(req, p -> p.userId == userId);
        });
        server.get("/v1/posts/{id}", req -> mStore.itemJson(post(req), req.user));
        server.delete("/v1/posts/{id}", req -> mStore.deleteItem(post(req), req.user));
        server.post("/v1/posts/{id}/likes", req -> mStore.like(post(req), req.member(), true));
        server.delete("/v1/posts/{id}/likes", req -> mStore.like(post(req), req.member(), false));
        server.get("/v1/posts/{id}/likes", req -> mStore.likeUsers(post(req), req.user));
        server.post("/v1/posts/{id}/favorites", req -> mStore.setFavorite(post(req), req.member(), true));
        server.delete("/v1/posts/{id}/favorites", req -> mStore.setFavorite(post(req), req.member(), false));
    }

    private Item post(Req req) {
        return mStore.item("post", req.param(0), req.user);
    }

    interface Filter {
        boolean accept(Post post);
    }

    /**
     * The posts the caller may see, newest first, narrowed by a filter and paged.
     */
    private Object posts(Req req, Filter filter) {
        List<Post> list = mStore.newestFirst(mStore.posts.values(), req.user);
        if (filter != null) {
            list.removeIf(p -> !filter.accept(p));
        }
        return mStore.itemsJson(req.page(list), req.user);
    }

    /**
     * Posts with a location, nearest first.
     */
    private Object nearby(Req req) {
        double latitude = req.qDouble("latitude");
        double longitude = req.qDouble("longitude");
        List<Post> list = mStore.newestFirst(mStore.posts.values(), req.user);
        list.removeIf(p -> p.latitude == null || p.longitude == null);
        list.sort(Comparator.comparingDouble(p -> distance(latitude, longitude, p.latitude, p.longitude)));
        return mStore.itemsJson(req.page(list), req.user);
    }

    private Object hashtags(Req req, String keyword) {
        String key = keyword == null ? "" : keyword.trim().replaceFirst("^#+", "").toLowerCase(Locale.ROOT);
        List<Hashtag> list = new ArrayList<>();
        for (Hashtag hashtag : mStore.hashtags.values()) {
            if (hashtag.count > 0 && UserHandler.contains(hashtag.tag, key)) {
                list.add(hashtag);
            }
        }
        list.sort(Comparator.comparingInt((Hashtag h) -> -h.count).thenComparingLong(h -> -h.updatedAt));
        List<Map<String, Object>> json = new ArrayList<>();
        for (Hashtag hashtag : req.page(list)) {
            json.add(map("id", hashtag.id, "tag", hashtag.tag, "count", hashtag.count,
                    "createdAt", Store.date(hashtag.createdAt), "updatedAt", Store.date(hashtag.updatedAt)));
        }
        return json;
    }

    private Object create(Req req) {
        User me = req.member();
        JsonObject body = req.obj();
        Post post = new Post();
        post.voice = voice(body);
        post.images = images(body);
        if (post.voice == null && post.images.isEmpty()) {
            throw new ApiError(400, "A post needs a voice or images");
        }
        for (String tag : BackendServer.strings(body.get("tags"))) {
            tag = tag.replaceFirst("^#+", "").trim();
            if (!tag.isEmpty() && !post.tags.contains(tag)) {
                post.tags.add(tag);
            }
        }
        post.latitude = dbl(body, "latitude");
        post.longitude = dbl(body, "longitude");
        post.addressName = str(body, "addressName");
        String scope = str(body, "displayScope");
        post.displayScope = scope == null || scope.isEmpty() ? "public" : scope;
        if (!Store.SCOPES.contains(post.displayScope)) {
            throw new ApiError(400, "Unknown displayScope: " + scope);
        }
        if ("userIds".equals(post.displayScope)) {
            JsonElement ids = body.get("displayToUserIds");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    post.displayToUserIds.add(id.getAsInt());
                }
            }
            if (post.displayToUserIds.isEmpty()) {
                throw new ApiError(400, "displayToUserIds is required for this displayScope");
            }
        }
        post.id = String.valueOf(++mStore.lastPostId);
        post.userId = me.id;
        mStore.posts.put(post.id, post);
        mStore.countTags(post.tags, 1);
        return mStore.itemJson(post, me);
    }

    /**
     * The voice of a post or comment body; its url is an upload key or an absolute URL.
     */
    static Voice voice(JsonObject body) {
        JsonElement element = body.get("voice");
        if (element == null || element.isJsonNull()) {
            return null;
        }
        Voice voice = BackendServer.GSON.fromJson(element, Voice.class);
        if (voice.url == null || voice.url.trim().isEmpty()) {
            throw new ApiError(400, "voice.url is required");
        }
        return voice;
    }

    static List<Image> images(JsonObject body) {
        List<Image> images = new ArrayList<>();
        JsonElement element = body.get("images");
        if (element != null && element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                Image image = BackendServer.GSON.fromJson(e, Image.class);
                if (image.url == null || image.url.trim().isEmpty()) {
                    throw new ApiError(400, "images[].url is required");
                }
                images.add(image);
            }
        }
        return images;
    }

    /**
     * Metres between two points on the earth.
     */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

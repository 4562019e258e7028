/*
 * Stand-in for the app's REST backend (see BackendServer): VtingPostService, the titled audio posts
 * by category with their likes and favorites.
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.backend.BackendServer.ApiError;
import stub.backend.BackendServer.Req;
import stub.backend.Store.Category;
import stub.backend.Store.Item;
import stub.backend.Store.User;
import stub.backend.Store.VtingPost;

import static stub.backend.BackendServer.map;
import static stub.backend.BackendServer.need;

final class VtingHandler {
    private final Store mStore;

    VtingHandler(Store store) {
        mStore = store;
    }

    void register(BackendServer server) {
        server.get("/v1/vtingPosts/categories", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Category category : req.page(mStore.vtingCategories)) {
                list.add(map("id", category.id, "name", category.name));
            }
            return list;
        });
        server.get("/v1/vtingPosts/search", req -> {
            String keyword = req.q("keyword") == null ? "" : req.q("keyword").trim().toLowerCase(Locale.ROOT);
            List<VtingPost> list = mStore.newestFirst(mStore.vtingPosts.values(), req.user);
            list.removeIf(v -> !UserHandler.contains(v.title, keyword)
                    && !UserHandler.contains(v.voice.text, keyword));
            return mStore.itemsJson(req.page(list), req.user);
        });
        server.get("/v1/vtingPosts/by/{id}", req -> {
            int userId = req.intParam(0);
            List<VtingPost> list = mStore.newestFirst(mStore.vtingPosts.values(), req.user);
            list.removeIf(v -> v.userId != userId);
            return mStore.itemsJson(req.page(list), req.user);
        });
        server.get("/v1/vtingPosts", this::list);
        server.post("/v1/vtingPosts", this::create);
        server.get("/v1/vtingPosts/{id}", req -> mStore.itemJson(vting(req), req.user));
        server.delete("/v1/vtingPosts/{id}", req -> mStore.deleteItem(vting(req), req.user));
        server.post("/v1/vtingPosts/{id}/likes", req -> mStore.like(vting(req), req.member(), true));
        server.delete("/v1/vtingPosts/{id}/likes", req -> mStore.like(vting(req), req.member(), false));
        server.get("/v1/vtingPosts/{id}/likes", req -> mStore.likeUsers(vting(req), req.user));
        server.post("/v1/vtingPosts/{id}/favorites", req -> mStore.setFavorite(vting(req), req.member(), true));
        server.delete("/v1/vtingPosts/{id}/favorites", req -> mStore.setFavorite(vting(req), req.member(), false));
    }

    private Item vting(Req req) {
        return mStore.item("vtingPost", req.param(0), req.user);
    }

    /**
     * Newest first; categoryId 0 is the app's "hot" tab: every category, most liked first.
     */
    private Object list(Req req) {
        int categoryId = req.qInt("categoryId", -1);
        List<VtingPost> list = mStore.newestFirst(mStore.vtingPosts.values(), req.user);
        if (categoryId > 0) {
            list.removeIf(v -> v.categoryId != categoryId);
        } else if (categoryId == 0) {
            list.sort(Comparator.comparingInt(v -> -v.likes.size()));
        }
        return mStore.itemsJson(req.page(list), req.user);
    }

    private Object create(Req req) {
        User me = req.member();
        JsonObject body = req.obj();
        VtingPost post = new VtingPost();
        post.voice = PostHandler.voice(body);
        post.images = PostHandler.images(body);
        post.title = need(body, "title");
        if (post.voice == null) {
            throw new ApiError(400, "voice is required");
        }
        if (post.images.isEmpty()) {
            throw new ApiError(400, "At least one image is required");
        }
        post.categoryId = Integer.parseInt(need(body, "categoryId"));
        boolean known = false;
        for (Category category : mStore.vtingCategories) {
            known |= category.id == post.categoryId;
        }
        if (!known) {
            throw new ApiError(400, "Unknown category: " + post.categoryId);
        }
        post.id = String.valueOf(++mStore.lastVtingPostId);
        post.userId = me.id;
        mStore.vtingPosts.put(post.id, post);
        return mStore.itemJson(post, me);
    }
}

/*
 * Stand-in for the app's REST backend (see BackendServer): UserService's profiles, follows,
 * suggested users, search, favorites and identity verifications (AuthHandler serves its password and
 * contact calls).
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.backend.BackendServer.ApiError;
import stub.backend.BackendServer.Req;
import stub.backend.Store.Favorite;
import stub.backend.Store.Follow;
import stub.backend.Store.Item;
import stub.backend.Store.User;
import stub.backend.Store.Verification;

import static stub.backend.BackendServer.map;
import static stub.backend.BackendServer.need;
import static stub.backend.BackendServer.ok;
import static stub.backend.BackendServer.str;

final class UserHandler {
    private static final String[] INDIVIDUAL_FIELDS = {"contactName", "contactIDNo", "contactIDFrontUrl",
            "contactIDBackUrl", "contactPhone"};
    private static final String[] ORGANIZATION_FIELDS = {"orgName", "orgAddr", "orgTel", "orgCertUrl",
            "orgLegalPIDFrontUrl", "orgLegalPIDBackUrl", "contactName", "contactIDNo", "contactIDFrontUrl",
            "contactIDBackUrl", "contactPhone"};
    private static final String KINDS = "(individual|organization)";

    private final Store mStore;

    UserHandler(Store store) {
        mStore = store;
    }

    void register(BackendServer server) {
        server.get("/v1/users/me", req -> mStore.userJson(req.user, req.user));
        server.put("/v1/users/me", this::updateMe);
        server.get("/v1/users/me/suggestedUsers", this::suggestedUsers);
        server.post("/v1/users/me/followings/{id}", req -> follow(req, true));
        server.delete("/v1/users/me/followings/{id}", req -> follow(req, false));
        server.get("/v1/users/me/followings", req -> follows(req, false));
        server.get("/v1/users/me/followers", req -> follows(req, true));
        server.get("/v1/users/me/favorites", this::favorites);
        server.delete("/v1/users/me/favorites/{id}", this::deleteFavorite);
        server.get("/v1/users/me/verifications/" + KINDS, this::verification);
        server.post("/v1/users/me/verifications/" + KINDS + "/sendCode", req -> {
            req.member();
            mStore.sendCode(req.param(0), "phone " + Store.phone(need(req.obj(), "phone")));
            return ok();
        });
        server.post("/v1/users/me/verifications/" + KINDS, this::submitVerification);
        server.post("/v1/users/list", this::list);
        server.get("/v1/users/search", this::search);
        server.get("/v1/users/{id}", req -> mStore.userJson(user(req.intParam(0)), req.user));
    }

    private User user(int id) {
        User user = mStore.users.get(id);
        if (user == null) {
            throw new ApiError(404, "User not found");
        }
        return user;
    }

    /**
     * Profile fields present and non-null in the body; id, role, counts, contact and password are
     * not changed here.
     */
    private Object updateMe(Req req) {
        JsonObject body = req.obj();
        User user = req.user;
        String nickname = str(body, "nickname");
        if (nickname != null && nickname.isEmpty()) {
            throw new ApiError(400, "The nickname can't be empty");
        }
        String gender = str(body, "gender");
        if (gender != null && !gender.isEmpty() && !"M".equals(gender) && !"F".equals(gender)) {
            throw new ApiError(400, "gender is M or F");
        }
        user.nickname = nickname != null ? nickname : user.nickname;
        user.gender = gender != null ? gender : user.gender;
        user.avatar = or(str(body, "avatar"), user.avatar);
        user.birthday = or(str(body, "birthday"), user.birthday);
        user.city = or(str(body, "city"), user.city);
        user.state = or(str(body, "state"), user.state);
        user.country = or(str(body, "country"), user.country);
        user.bio = or(str(body, "bio"), user.bio);
        user.profileCover = or(str(body, "profileCover"), user.profileCover);
        user.leancloudId = or(str(body, "leancloudId"), user.leancloudId);
        JsonElement tags = body.get("tags");
        if (tags != null && !tags.isJsonNull()) {
            user.tags = BackendServer.strings(tags);
        }
        return mStore.userJson(user, user);
    }

    private static String or(String value, String current) {
        return value != null ? value : current;
    }

    /**
     * Accounts the caller doesn't follow yet, most followed first, or shuffled when refreshed.
     */
    private Object suggestedUsers(Req req) {
        List<User> list = new ArrayList<>();
        for (User user : mStore.users.values()) {
            if (user.id != req.user.id && !user.role.contains("guest") && !mStore.follows(req.user.id, user.id)) {
                list.add(user);
            }
        }
        if (Boolean.parseBoolean(req.q("refreshed"))) {
            Collections.shuffle(list);
        } else {
            Map<Integer, Integer> followers = new HashMap<>();
            for (Follow follow : mStore.follows) {
                followers.merge(follow.to, 1, Integer::sum);
            }
            list.sort(Comparator.comparing((User u) -> -followers.getOrDefault(u.id, 0)));
        }
        return mStore.usersJson(BackendServer.page(list, 0, 10), req.user);
    }

    private Object follow(Req req, boolean on) {
        User me = req.member();
        User other = user(req.intParam(0));
        if (other.id == me.id) {
            throw new ApiError(400, "You can't follow yourself");
        }
        if (on && !mStore.follows(me.id, other.id)) {
            mStore.follows.add(new Follow(me.id, other.id));
        } else if (!on) {
            mStore.follows.removeIf(f -> f.from == me.id && f.to == other.id);
        }
        return ok();
    }

    /**
     * Newest follow first.
     */
    private Object follows(Req req, boolean followers) {
        List<User> list = new ArrayList<>();
        for (Follow follow : mStore.follows) {
            if ((followers ? follow.to : follow.from) == req.user.id) {
                list.add(0, mStore.users.get(followers ? follow.from : follow.to));
            }
        }
        return mStore.usersJson(req.page(list), req.user);
    }

    /**
     * FavoriteModel: the entity is the post or vting post, newest favorite first.
     */
    private Object favorites(Req req) {
        List<Favorite> mine = new ArrayList<>();
        for (Favorite favorite : mStore.favorites) {
            if (favorite.userId == req.user.id) {
                mine.add(0, favorite);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Favorite favorite : req.page(mine)) {
            Item item = "post".equals(favorite.type) ? mStore.posts.get(favorite.entityId)
                    : mStore.vtingPosts.get(favorite.entityId);
            Map<String, Object> entity = mStore.itemJson(item, req.user);
            entity.putIfAbsent("displayScope", "public");
            list.add(map("id", String.valueOf(favorite.id), "type", favorite.type,
                    "entityId", favorite.entityId, "entity", entity));
        }
        return list;
    }

    private Object deleteFavorite(Req req) {
        long id = Long.parseLong(req.param(0));
        for (Favorite favorite : mStore.favorites) {
            if (favorite.id == id) {
                if (favorite.userId != req.user.id) {
                    throw new ApiError(403, "This favorite isn't yours");
                }
                mStore.favorites.remove(favorite);
                return ok();
            }
        }
        throw new ApiError(404, "Favorite not found");
    }

    private Map<Integer, Verification> verifications(Req req) {
        return "individual".equals(req.param(0)) ? mStore.individualVerifications : mStore.organizationVerifications;
    }

    /**
     * The caller's record, or a null body when there is none (the app reads that as "may submit").
     */
    private Object verification(Req req) {
        Verification verification = verifications(req).get(req.user.id);
        if (verification == null) {
            return null;
        }
        Map<String, Object> json = map("userId", req.user.id);
        for (Map.Entry<String, JsonElement> field : verification.fields.entrySet()) {
            String value = field.getValue().getAsString();
            json.put(field.getKey(), field.getKey().endsWith("Url") ? mStore.url(value) : value);
        }
        json.put("status", verification.status);
        return json;
    }

    /**
     * Checks the code sent to contactPhone and records the request; a new one is taken only while
     * there is none or the last was rejected.
     */
    private Object submitVerification(Req req) {
        User me = req.member();
        JsonObject body = req.obj();
        JsonObject fields = new JsonObject();
        for (String key : "individual".equals(req.param(0)) ? INDIVIDUAL_FIELDS : ORGANIZATION_FIELDS) {
            fields.addProperty(key, need(body, key));
        }
        String code = need(body, "verificationCode");
        Verification current = verifications(req).get(me.id);
        if (current != null && !"rejected".equals(current.status)) {
            throw new ApiError(409, "A verification has already been " + current.status);
        }
        mStore.checkCode(req.param(0), "phone " + Store.phone(fields.get("contactPhone").getAsString()), code);
        Verification verification = new Verification();
        verification.fields = fields;
        verification.status = "requested";
        verifications(req).put(me.id, verification);
        return ok();
    }

    /**
     * Body [{"userId": "12"}, ...]; unknown ids are left out.
     */
    private Object list(Req req) {
        List<User> list = new ArrayList<>();
        for (JsonElement element : req.array()) {
            String id = element.isJsonObject() ? str(element.getAsJsonObject(), "userId") : null;
            User user = id == null ? null : mStore.users.get(Integer.valueOf(id));
            if (user != null) {
                list.add(user);
            }
        }
        return mStore.usersJson(list, req.user);
    }

    private Object search(Req req) {
        String keyword = req.q("keyword") == null ? "" : req.q("keyword").trim().toLowerCase(Locale.ROOT);
        List<User> list = new ArrayList<>();
        for (User user : mStore.users.values()) {
            if (!user.role.contains("guest")
                    && (contains(user.nickname, keyword) || contains(user.username, keyword))) {
                list.add(user);
            }
        }
        return mStore.usersJson(req.page(list), req.user);
    }

    static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword);
    }
}

/*
 * Stand-in for the app's REST backend (see BackendServer): the in-memory store behind it. It holds
 * the entities, the platform data the app reads but can't create (vting and asset categories, music
 * files, an app version, places, cities), the tokens, codes and uploaded files, and writes entities
 * as the app's models read them.
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static stub.backend.BackendServer.map;

final class Store {
    /**
     * displayScope values as the app's publish screens and post adapter name them.
     */
    static final List<String> SCOPES = Arrays.asList("public", "friendsOnly", "private", "userIds");
    static final List<String> PLATFORMS = Arrays.asList("wechat", "weibo", "qq", "facebook", "twitter", "google");
    private static final long CODE_LIFETIME = 10 * 60 * 1000L;

    final String base;
    private final SecureRandom mRandom = new SecureRandom();
    private final byte[] mSecret = new byte[32];

    final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> mTokens = new HashMap<>();
    private final Map<String, Code> mCodes = new HashMap<>();
    final List<Follow> follows = new ArrayList<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, VtingPost> vtingPosts = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final List<Favorite> favorites = new ArrayList<>();
    final Map<String, Hashtag> hashtags = new LinkedHashMap<>();
    final List<Category> vtingCategories = new ArrayList<>();
    final List<AssetCategory> assetCategories = new ArrayList<>();
    final List<Asset> assets = new ArrayList<>();
    final Map<Integer, Verification> individualVerifications = new HashMap<>();
    final Map<Integer, Verification> organizationVerifications = new HashMap<>();
    final List<GroupRequest> groupRequests = new ArrayList<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final List<Place> places = new ArrayList<>();
    final List<Map<String, Object>> appVersions = new ArrayList<>();
    final List<Map<String, Object>> cities = new ArrayList<>();
    private String mNlsToken;
    private long mNlsExpireTime;

    int lastPostId;
    int lastVtingPostId;
    int lastCommentId;
    long lastFavoriteId;
    private int mLastUserId;
    private int mLastHashtagId;

    //////////
    // Entities
    //////////

    static final class User {
        int id;
        String username;
        String nickname;
        String phone;
        String email;
        String password;
        String avatar;
        String gender;
        String birthday;
        String city;
        String state;
        String country;
        String bio;
        String profileCover;
        String platform;
        String platformUserId;
        String leancloudId;
        List<String> tags = new ArrayList<>();
        final List<String> role = new ArrayList<>();
        boolean individualVerified;
        boolean organizationVerified;
        final long createdAt = System.currentTimeMillis();
    }

    static final class Follow {
        final int from;
        final int to;

        Follow(int from, int to) {
            this.from = from;
            this.to = to;
        }
    }

    /**
     * Read from request bodies by Gson, so the names are the JSON keys.
     */
    static final class Voice {
        String url;
        String text;
        long ms;
        boolean hideText;
        List<Integer> waveSamples;
    }

    static final class Image {
        String url;
        double width;
        double height;
    }

    /**
     * What posts and vting posts share: likes, favorites and comments point at one by type and id.
     */
    abstract static class Item {
        String id;
        int userId;
        Voice voice;
        List<Image> images = new ArrayList<>();
        final Set<Integer> likes = new LinkedHashSet<>();
        final long createdAt = System.currentTimeMillis();
        // No moderation runs here, so everything passes.
        String green = "pass";

        abstract String type();
    }

    static final class Post extends Item {
        List<String> tags = new ArrayList<>();
        Double latitude;
        Double longitude;
        String addressName;
        String displayScope = "public";
        List<Integer> displayToUserIds = new ArrayList<>();

        @Override
        String type() {
            return "post";
        }
    }

    static final class VtingPost extends Item {
        int categoryId;
        String title;
        String greenComment;
        int version;
        long updatedAt = createdAt;

        @Override
        String type() {
            return "vtingPost";
        }
    }

    static final class Comment {
        int id;
        String targetType;
        String targetId;
        int userId;
        String text;
        Voice voice;
        List<Image> images;
        Integer replyTo;
        String replyToUsername;
        final long createdAt = System.currentTimeMillis();
        final Set<Integer> likes = new LinkedHashSet<>();
    }

    static final class Favorite {
        long id;
        int userId;
        String type;
        String entityId;
    }

    static final class Hashtag {
        int id;
        String tag;
        int count;
        long createdAt;
        long updatedAt;
    }

    static final class Category {
        final int id;
        final String name;

        Category(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final class AssetCategory {
        int id;
        String name;
        String cover;
    }

    static final class Asset {
        int id;
        int categoryId;
        String name;
        String cover;
        String url;
        long ms;
        List<Integer> waveSamples;
    }

    /**
     * An individual or organization verification: the submitted fields and a status.
     */
    static final class Verification {
        JsonObject fields;
        String status;
    }

    static final class GroupRequest {
        String groupId;
        String groupName;
        int creatorId;
        int applicantId;
        String applicantName;
        Boolean approved;
    }

    static final class StoredFile {
        final byte[] bytes;
        final String type;

        StoredFile(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    static final class Place {
        final String id;
        final String name;
        final String vicinity;
        final String address;
        final List<String> types;
        final double lat;
        final double lng;

        Place(String id, String name, String vicinity, String address, double lat, double lng, String... types) {
            this.id = id;
            this.name = name;
            this.vicinity = vicinity;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.types = new ArrayList<>(Arrays.asList(types));
        }
    }

    private static final class Code {
        final String code;
        final long expiresAt;

        Code(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    //////////
    // Platform data
    //////////

    Store(String base) {
        this.base = base;
        mRandom.nextBytes(mSecret);

        String[] categories = {"Stories", "Music", "Talk", "Poetry"};
        for (int i = 0; i < categories.length; i++) {
            vtingCategories.add(new Category(i + 1, categories[i]));
        }

        addAssetCategory("Calm", 0x5b7fa6,
                new String[]{"Quiet Lake", "Evening Tide"},
                new double[][]{{261.63, 329.63, 392.00, 329.63, 261.63, 196.00, 220.00, 261.63},
                        {220.00, 261.63, 329.63, 293.66, 261.63, 246.94, 220.00, 196.00}});
        addAssetCategory("Bright", 0xe0a040,
                new String[]{"Morning Walk", "Sunny Steps"},
                new double[][]{{392.00, 440.00, 493.88, 523.25, 587.33, 523.25, 493.88, 440.00},
                        {523.25, 659.25, 783.99, 659.25, 523.25, 587.33, 659.25, 523.25}});

        // Not newer than the app's versionCode 1, so no update is offered.
        String now = date(System.currentTimeMillis());
        appVersions.add(map("id", 1, "platform", "android", "dist", "official", "appVersion", "1.0",
                "versionCode", 1, "changelog", "First release",
                "downloadUrl", base + "/files/apps/android/vting-1.0.apk", "createdAt", now, "updatedAt", now));

        places.add(new Place("1", "Ferry Building", "1 Ferry Building, San Francisco",
                "1 Ferry Building, San Francisco, CA 94111, USA", 37.7955, -122.3937,
                "point_of_interest", "establishment"));
        places.add(new Place("2", "Union Square", "333 Post St, San Francisco",
                "333 Post St, San Francisco, CA 94108, USA", 37.7880, -122.4075, "park", "point_of_interest"));
        places.add(new Place("3", "Coit Tower", "1 Telegraph Hill Blvd, San Francisco",
                "1 Telegraph Hill Blvd, San Francisco, CA 94133, USA", 37.8024, -122.4058,
                "tourist_attraction", "point_of_interest"));
        places.add(new Place("4", "Oracle Park", "24 Willie Mays Plaza, San Francisco",
                "24 Willie Mays Plaza, San Francisco, CA 94107, USA", 37.7786, -122.3893, "stadium", "point_of_interest"));
        places.add(new Place("5", "Golden Gate Park", "San Francisco",
                "Golden Gate Park, San Francisco, CA, USA", 37.7694, -122.4862, "park", "point_of_interest"));

        cities.add(map("city", "Shenzhen", "state", "Guangdong", "country", "China",
                "cityZh", "深圳", "stateZh", "广东", "countryZh", "中国", "countryCode", "CN"));
        cities.add(map("city", "Hong Kong", "state", "Hong Kong", "country", "China",
                "cityZh", "香港", "stateZh", "香港", "countryZh", "中国", "countryCode", "HK"));
        cities.add(map("city", "San Francisco", "state", "California", "country", "United States",
                "cityZh", "旧金山", "stateZh", "加利福尼亚", "countryZh", "美国", "countryCode", "US"));
        cities.add(map("city", "London", "state", "England", "country", "United Kingdom",
                "cityZh", "伦敦", "stateZh", "英格兰", "countryZh", "英国", "countryCode", "GB"));
    }

    private void addAssetCategory(String name, int rgb, String[] names, double[][] melodies) {
        AssetCategory category = new AssetCategory();
        category.id = assetCategories.size() + 1;
        category.name = name;
        category.cover = "/platform/assets/category_" + category.id + ".png";
        files.put(category.cover, new StoredFile(png(rgb), "image/png"));
        assetCategories.add(category);
        for (int i = 0; i < names.length; i++) {
            Asset asset = new Asset();
            asset.id = assets.size() + 1;
            asset.categoryId = category.id;
            asset.name = names[i];
            asset.cover = category.cover;
            asset.url = "/platform/assets/" + asset.id + ".wav";
            asset.waveSamples = new ArrayList<>();
            files.put(asset.url, new StoredFile(wav(melodies[i], asset.waveSamples), "audio/wav"));
            asset.ms = melodies[i].length * 250L;
            assets.add(asset);
        }
    }

    /**
     * 8 kHz 16-bit mono PCM, a quarter second per note; waveSamples gets 50 peaks scaled to 0..100.
     */
    private static byte[] wav(double[] notes, List<Integer> waveSamples) {
        int rate = 8000;
        int perNote = rate / 4;
        int count = perNote * notes.length;
        ByteBuffer buffer = ByteBuffer.allocate(44 + count * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + count * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(count * 2);
        int bucket = count / 50;
        int peak = 0;
        for (int i = 0; i < count; i++) {
            int inNote = i % perNote;
            double envelope = Math.min(1.0, inNote / 200.0) * (1.0 - (double) inNote / perNote);
            short sample = (short) (Math.sin(2 * Math.PI * notes[i / perNote] * i / rate) * 12000 * envelope);
            buffer.putShort(sample);
            peak = Math.max(peak, Math.abs(sample));
            if ((i + 1) % bucket == 0) {
                waveSamples.add(peak * 100 / 12000);
                peak = 0;
            }
        }
        return buffer.array();
    }

    /**
     * A 64x64 PNG of one colour.
     */
    private static byte[] png(int rgb) {
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int at = y * (1 + size * 3) + 1 + x * 3;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(zipped)) {
                deflater.write(raw);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            pngChunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size)
                    .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            pngChunk(out, "IDAT", zipped.toByteArray());
            pngChunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream stream = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        stream.writeInt(data.length);
        stream.write(name);
        stream.write(data);
        stream.writeInt((int) crc.getValue());
    }

    //////////
    // Accounts, tokens and codes
    //////////

    User newUser(String role) {
        User user = new User();
        user.id = ++mLastUserId;
        user.role.add(role);
        user.username = role + user.id;
        users.put(user.id, user);
        return user;
    }

    User userForToken(String token) {
        Integer id = token == null ? null : mTokens.get(token);
        return id == null ? null : users.get(id);
    }

    /**
     * The user as the auth endpoints answer: with a new token.
     */
    Map<String, Object> authJson(User user) {
        byte[] bytes = new byte[24];
        mRandom.nextBytes(bytes);
        String token = hex(bytes);
        mTokens.put(token, user.id);
        Map<String, Object> json = userJson(user, user);
        json.put("jwtToken", token);
        return json;
    }

    /**
     * Makes a 4-digit code (what the app's code field takes) for a purpose and a phone or email, and
     * prints it in place of an SMS or mail.
     */
    void sendCode(String purpose, String target) {
        String code = String.format(Locale.ROOT, "%04d", mRandom.nextInt(10000));
        mCodes.put(purpose + ":" + target, new Code(code, System.currentTimeMillis() + CODE_LIFETIME));
        System.out.println("[backend] " + purpose + " code for " + target + ": " + code);
    }

    /**
     * A code is good once.
     */
    void checkCode(String purpose, String target, String code) {
        Code sent = mCodes.get(purpose + ":" + target);
        if (sent == null || !sent.code.equals(code)) {
            throw new BackendServer.ApiError(400, "Wrong verification code");
        }
        mCodes.remove(purpose + ":" + target);
        if (sent.expiresAt < System.currentTimeMillis()) {
            throw new BackendServer.ApiError(400, "The verification code has expired, please ask for a new one");
        }
    }

    /**
     * A phone number as the store keeps it: spaces and dashes dropped, and a mainland mobile number
     * given bare or as "86..." written "+86...", as the app's login screen sends it.
     */
    static String phone(String given) {
        String phone = given.replaceAll("[\\s-]", "");
        return phone.matches("(86)?1\\d{10}") ? "+86" + phone.substring(phone.length() - 11) : phone;
    }

    User byContact(String kind, String value) {
        for (User user : users.values()) {
            if (value.equals("phone".equals(kind) ? user.phone : user.email)) {
                return user;
            }
        }
        return null;
    }

    static String hash(String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isAdmin(User user) {
        return user.role.contains("admin");
    }

    Map<String, Object> nlsJson() {
        if (mNlsToken == null || mNlsExpireTime * 1000 < System.currentTimeMillis()) {
            byte[] bytes = new byte[16];
            mRandom.nextBytes(bytes);
            mNlsToken = hex(bytes);
            mNlsExpireTime = System.currentTimeMillis() / 1000 + 24 * 3600;
        }
        Map<String, Object> json = map();
        for (String name : new String[]{"general", "english", "cantonese", "dialect"}) {
            json.put(name, map("appKey", "local-" + name, "accessToken", mNlsToken, "expireTime", mNlsExpireTime));
        }
        return json;
    }

    //////////
    // Files
    //////////

    /**
     * An upload key ("/42/posts/1526.../a.jpg") becomes the URL this server serves it at; absolute
     * URLs stay as they are.
     */
    String url(String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty() || keyOrUrl.startsWith("http://") || keyOrUrl.startsWith("https://")) {
            return keyOrUrl;
        }
        return base + "/files" + encodePath(keyOrUrl.startsWith("/") ? keyOrUrl : "/" + keyOrUrl);
    }

    String signedUrl(String key) {
        long expires = System.currentTimeMillis() / 1000 + 3600;
        return base + "/uploads" + encodePath(key) + "?expires=" + expires + "&signature=" + sign(key + "\n" + expires);
    }

    String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(mSecret, "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encodePath(String path) {
        StringBuilder builder = new StringBuilder();
        for (String segment : path.split("/", -1)) {
            if (builder.length() > 0 || !segment.isEmpty()) {
                builder.append('/');
            }
            try {
                builder.append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return builder.toString();
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format(Locale.ROOT, "%02x", b));
        }
        return builder.toString();
    }

    static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    //////////
    // Follows, visibility, likes, favorites, comments, hashtags
    //////////

    boolean follows(int from, int to) {
        for (Follow follow : follows) {
            if (follow.from == from && follow.to == to) {
                return true;
            }
        }
        return false;
    }

    private int countFollows(int id, boolean followers) {
        int count = 0;
        for (Follow follow : follows) {
            if ((followers ? follow.to : follow.from) == id) {
                count++;
            }
        }
        return count;
    }

    /**
     * friendsOnly means users who follow the author and whom the author follows back.
     */
    boolean canSee(Post post, User viewer) {
        if (post.userId == viewer.id || isAdmin(viewer)) {
            return true;
        }
        switch (post.displayScope) {
            case "public":
                return true;
            case "friendsOnly":
                return follows(post.userId, viewer.id) && follows(viewer.id, post.userId);
            case "userIds":
                return post.displayToUserIds.contains(viewer.id);
            default:
                return false;
        }
    }

    /**
     * A post the viewer may see, or a vting post; else 404.
     */
    Item item(String type, String id, User viewer) {
        Item item = "post".equals(type) ? posts.get(id) : vtingPosts.get(id);
        if (item == null || (item instanceof Post && !canSee((Post) item, viewer))) {
            throw new BackendServer.ApiError(404, "post".equals(type) ? "Post not found" : "Vting post not found");
        }
        return item;
    }

    Favorite favorite(int userId, String type, String entityId) {
        for (Favorite favorite : favorites) {
            if (favorite.userId == userId && favorite.type.equals(type) && favorite.entityId.equals(entityId)) {
                return favorite;
            }
        }
        return null;
    }

    Map<String, Object> like(Item item, User user, boolean on) {
        if (on) {
            item.likes.add(user.id);
        } else {
            item.likes.remove(user.id);
        }
        return BackendServer.ok();
    }

    Map<String, Object> setFavorite(Item item, User user, boolean on) {
        Favorite favorite = favorite(user.id, item.type(), item.id);
        if (on && favorite == null) {
            favorite = new Favorite();
            favorite.id = ++lastFavoriteId;
            favorite.userId = user.id;
            favorite.type = item.type();
            favorite.entityId = item.id;
            favorites.add(favorite);
        } else if (!on && favorite != null) {
            favorites.remove(favorite);
        }
        return BackendServer.ok();
    }

    /**
     * Most recent first.
     */
    List<Map<String, Object>> likeUsers(Item item, User viewer) {
        List<Integer> ids = new ArrayList<>(item.likes);
        Collections.reverse(ids);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer id : ids) {
            list.add(userJson(users.get(id), viewer));
        }
        return list;
    }

    /**
     * The author or an admin deletes a post or vting post with its comments and favorites.
     */
    Map<String, Object> deleteItem(Item item, User user) {
        if (item.userId != user.id && !isAdmin(user)) {
            throw new BackendServer.ApiError(403, "You can only delete your own posts");
        }
        if (item instanceof Post) {
            posts.remove(item.id);
            countTags(((Post) item).tags, -1);
        } else {
            vtingPosts.remove(item.id);
        }
        comments.values().removeIf(c -> c.targetType.equals(item.type()) && c.targetId.equals(item.id));
        favorites.removeIf(f -> f.type.equals(item.type()) && f.entityId.equals(item.id));
        return BackendServer.ok();
    }

    /**
     * Comments on an item that reply to none, oldest first.
     */
    List<Comment> topComments(Item item) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments.values()) {
            if (comment.targetType.equals(item.type()) && comment.targetId.equals(item.id) && comment.replyTo == null) {
                list.add(comment);
            }
        }
        return list;
    }

    /**
     * Oldest first.
     */
    List<Comment> replies(Comment root) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments.values()) {
            if (comment.replyTo != null && comment.replyTo == root.id) {
                list.add(comment);
            }
        }
        return list;
    }

    private int commentCount(Item item) {
        int count = 0;
        for (Comment comment : comments.values()) {
            if (comment.targetType.equals(item.type()) && comment.targetId.equals(item.id)) {
                count++;
            }
        }
        return count;
    }

    void countTags(List<String> tags, int delta) {
        long now = System.currentTimeMillis();
        for (String tag : tags) {
            Hashtag hashtag = hashtags.get(tag.toLowerCase(Locale.ROOT));
            if (hashtag == null) {
                hashtag = new Hashtag();
                hashtag.id = ++mLastHashtagId;
                hashtag.tag = tag;
                hashtag.createdAt = now;
                hashtags.put(tag.toLowerCase(Locale.ROOT), hashtag);
            }
            hashtag.count = Math.max(0, hashtag.count + delta);
            hashtag.updatedAt = now;
        }
    }

    //////////
    // JSON as the app's models read it
    //////////

    /**
     * UserModel; following and follower are relative to the viewer, contact fields only for the
     * user themself.
     */
    Map<String, Object> userJson(User user, User viewer) {
        boolean self = viewer != null && viewer.id == user.id;
        Map<String, Object> json = map("id", user.id, "username", user.username, "nickname", user.nickname,
                "avatar", url(user.avatar), "avatarPreview", url(user.avatar), "gender", user.gender,
                "birthday", user.birthday, "city", user.city, "state", user.state, "country", user.country,
                "bio", user.bio, "tags", user.tags, "profileCover", url(user.profileCover),
                "platform", user.platform, "isIndividualVerified", user.individualVerified,
                "isOrganizationVerified", user.organizationVerified, "createdAt", date(user.createdAt),
                "following", viewer != null && !self && follows(viewer.id, user.id),
                "follower", viewer != null && !self && follows(user.id, viewer.id),
                "followersCount", countFollows(user.id, true), "followingsCount", countFollows(user.id, false),
                "role", user.role);
        if (self) {
            json.put("phone", user.phone);
            json.put("email", user.email);
            json.put("platformUserId", user.platformUserId);
            json.put("leancloudId", user.leancloudId);
        }
        return json;
    }

    Map<String, Object> voiceJson(Voice voice) {
        return voice == null ? null : map("url", url(voice.url), "text", voice.text, "ms", voice.ms,
                "hideText", voice.hideText, "waveSamples", voice.waveSamples);
    }

    List<Map<String, Object>> imagesJson(List<Image> images) {
        if (images == null) {
            return null;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Image image : images) {
            list.add(map("url", url(image.url), "urlPreview", url(image.url),
                    "width", image.width, "height", image.height));
        }
        return list;
    }

    /**
     * CommentModel; a top-level post comment carries its first three replies.
     */
    Map<String, Object> commentJson(Comment comment, User viewer, boolean withReplies) {
        Map<String, Object> json = map("id", comment.id, "user", userJson(users.get(comment.userId), viewer),
                "text", comment.text, "voice", voiceJson(comment.voice), "images", imagesJson(comment.images),
                "replyTo", comment.replyTo, "replyToUsername", comment.replyToUsername,
                "likeCount", comment.likes.size(), "hasLiked", comment.likes.contains(viewer.id),
                "createdAt", date(comment.createdAt));
        if (withReplies && comment.replyTo == null) {
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Comment reply : BackendServer.page(replies(comment), 0, 3)) {
                replies.add(commentJson(reply, viewer, false));
            }
            json.put("previewReplies", replies);
        }
        return json;
    }

    /**
     * PostsModel for a post, VtingPostsModel for a vting post. previewComments are the latest three
     * top-level comments in the order the item's comment list shows them.
     */
    Map<String, Object> itemJson(Item item, User viewer) {
        List<Comment> top = topComments(item);
        List<Comment> preview;
        if (item instanceof Post) {
            preview = top.subList(Math.max(0, top.size() - 3), top.size());
        } else {
            Collections.reverse(top);
            preview = BackendServer.page(top, 0, 3);
        }
        List<Map<String, Object>> previewComments = new ArrayList<>();
        for (Comment comment : preview) {
            previewComments.add(commentJson(comment, viewer, false));
        }
        int commentCount = commentCount(item);
        boolean post = item instanceof Post;
        Map<String, Object> json = map("id", item.id, "user", userJson(users.get(item.userId), viewer),
                "voice", voiceJson(item.voice), "images", imagesJson(item.images),
                "likeCount", item.likes.size(), "hasLiked", item.likes.contains(viewer.id),
                "isFavored", favorite(viewer.id, item.type(), item.id) != null,
                "commentCount", commentCount, "previewComments", previewComments,
                "permlink", base + (post ? "/share/posts/" : "/share/vtingPosts/") + item.id,
                "green", item.green, "createdAt", date(item.createdAt));
        if (post) {
            Post p = (Post) item;
            List<Map<String, Object>> likedUsers = likeUsers(p, viewer);
            json.put("type", "post");
            json.put("tags", p.tags);
            json.put("hasMoreComments", commentCount > previewComments.size());
            json.put("likedUsers", BackendServer.page(likedUsers, 0, 10));
            json.put("latitude", p.latitude);
            json.put("longitude", p.longitude);
            json.put("addressName", p.addressName);
            json.put("displayScope", p.displayScope);
            if (p.userId == viewer.id) {
                json.put("displayToUserIds", p.displayToUserIds);
            }
        } else {
            VtingPost v = (VtingPost) item;
            int favoriteCount = 0;
            for (Favorite favorite : favorites) {
                if (favorite.type.equals(v.type()) && favorite.entityId.equals(v.id)) {
                    favoriteCount++;
                }
            }
            json.put("userId", v.userId);
            json.put("title", v.title);
            json.put("categoryId", v.categoryId);
            json.put("favoriteCount", favoriteCount);
            json.put("greenComment", v.greenComment);
            json.put("version", v.version);
            json.put("updatedAt", date(v.updatedAt));
        }
        return json;
    }

    /**
     * Items newest first, narrowed to the ones the viewer may see.
     */
    <T extends Item> List<T> newestFirst(Iterable<T> items, User viewer) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            if (!(item instanceof Post) || canSee((Post) item, viewer)) {
                list.add(0, item);
            }
        }
        return list;
    }

    List<Map<String, Object>> itemsJson(List<? extends Item> items, User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Item item : items) {
            list.add(itemJson(item, viewer));
        }
        return list;
    }

    List<Map<String, Object>> usersJson(List<User> users, User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User user : users) {
            list.add(userJson(user, viewer));
        }
        return list;
    }
}

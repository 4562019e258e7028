/*
 * Stand-in for the app's REST backend (see BackendServer): AuthService (codes, register, login,
 * guest and social login, password reset) and the account calls of UserService that bind a phone or
 * email or change the password.
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

import stub.backend.BackendServer.ApiError;
import stub.backend.BackendServer.Req;
import stub.backend.Store.User;

import static stub.backend.BackendServer.need;
import static stub.backend.BackendServer.ok;
import static stub.backend.BackendServer.str;

final class AuthHandler {
    private final Store mStore;

    AuthHandler(Store store) {
        mStore = store;
    }

    void register(BackendServer server) {
        server.route("POST", "/v1/auth/registerSendCode", true, this::registerSendCode);
        server.route("POST", "/v1/auth/resetPasswordSendCode", true, this::resetPasswordSendCode);
        server.route("POST", "/v1/auth/register", true, this::registerUser);
        server.route("POST", "/v1/auth/resetPasswordWithCode", true, this::resetPasswordWithCode);
        server.route("POST", "/v1/auth/login", true, this::login);
        server.route("POST", "/v1/auth/loginGuest", true, req -> {
            User user = mStore.newUser("guest");
            user.nickname = "Guest " + user.id;
            return mStore.authJson(user);
        });
        server.route("POST", "/v1/auth/loginSocial", true, this::loginSocial);
        server.put("/v1/users/me/updatePassword", this::updatePassword);
        server.put("/v1/users/me/init", this::init);
        server.post("/v1/users/me/bindNewContact", this::bindNewContact);
        server.post("/v1/users/me/bindContactSendNewContactCode", req -> {
            Contact contact = new Contact(req.obj());
            contact.checkFree(req.user);
            mStore.sendCode("bind", contact.toString());
            return ok();
        });
    }

    /**
     * The phone or email of a body; phone wins when both are there.
     */
    private final class Contact {
        final String kind;
        final String value;

        Contact(JsonObject body) {
            String phone = str(body, "phone");
            String email = str(body, "email");
            if (phone != null && !phone.isEmpty()) {
                kind = "phone";
                value = Store.phone(phone);
            } else if (email != null && !email.isEmpty()) {
                kind = "email";
                value = email.toLowerCase(Locale.ROOT);
            } else {
                throw new ApiError(400, "A phone number or an email is required");
            }
        }

        User owner() {
            return mStore.byContact(kind, value);
        }

        User existing() {
            User user = owner();
            if (user == null) {
                throw new ApiError(404, "No account with this " + label());
            }
            return user;
        }

        void checkFree(User self) {
            User user = owner();
            if (user != null && user != self) {
                throw new ApiError(409, "This " + label() + " is already taken");
            }
        }

        void setOn(User user) {
            if ("phone".equals(kind)) {
                user.phone = value;
            } else {
                user.email = value;
            }
        }

        String label() {
            return "phone".equals(kind) ? "phone number" : "email";
        }

        @Override
        public String toString() {
            return kind + " " + value;
        }
    }

    private Object registerSendCode(Req req) {
        Contact contact = new Contact(req.obj());
        contact.checkFree(null);
        mStore.sendCode("register", contact.toString());
        return ok();
    }

    private Object resetPasswordSendCode(Req req) {
        Contact contact = new Contact(req.obj());
        contact.existing();
        mStore.sendCode("reset", contact.toString());
        return ok();
    }

    private Object registerUser(Req req) {
        JsonObject body = req.obj();
        Contact contact = new Contact(body);
        String nickname = need(body, "nickname");
        String password = need(body, "password");
        String code = need(body, "verificationCode");
        contact.checkFree(null);
        mStore.checkCode("register", contact.toString(), code);
        User user = mStore.newUser("user");
        user.nickname = nickname;
        user.password = Store.hash(password);
        contact.setOn(user);
        return mStore.authJson(user);
    }

    private Object resetPasswordWithCode(Req req) {
        JsonObject body = req.obj();
        Contact contact = new Contact(body);
        String password = need(body, "newPassword");
        String code = need(body, "verificationCode");
        User user = contact.existing();
        mStore.checkCode("reset", contact.toString(), code);
        user.password = Store.hash(password);
        return ok();
    }

    private Object login(Req req) {
        JsonObject body = req.obj();
        Contact contact = new Contact(body);
        String password = need(body, "password");
        User user = contact.existing();
        if (user.password == null || !user.password.equals(Store.hash(password))) {
            throw new ApiError(400, "Wrong password");
        }
        return mStore.authJson(user);
    }

    /**
     * Finds the account of a platform user, or makes one.
     */
    private Object loginSocial(Req req) {
        JsonObject body = req.obj();
        String platform = need(body, "platform");
        String platformUserId = need(body, "platformUserId");
        if (!Store.PLATFORMS.contains(platform)) {
            throw new ApiError(400, "Unknown platform: " + platform);
        }
        for (User user : mStore.users.values()) {
            if (platform.equals(user.platform) && platformUserId.equals(user.platformUserId)) {
                return mStore.authJson(user);
            }
        }
        User user = mStore.newUser("user");
        String nickname = str(body, "nickname");
        user.nickname = nickname == null || nickname.isEmpty() ? platform + " user " + user.id : nickname;
        user.avatar = str(body, "avatar");
        user.gender = str(body, "gender");
        user.platform = platform;
        user.platformUserId = platformUserId;
        return mStore.authJson(user);
    }

    private Object updatePassword(Req req) {
        JsonObject body = req.obj();
        String oldPassword = need(body, "oldPassword");
        String newPassword = need(body, "newPassword");
        User user = req.member();
        if (user.password == null || !user.password.equals(Store.hash(oldPassword))) {
            throw new ApiError(400, "Wrong password");
        }
        user.password = Store.hash(newPassword);
        return ok();
    }

    /**
     * Gives an account made by social login a phone or email and a password.
     */
    private Object init(Req req) {
        JsonObject body = req.obj();
        Contact contact = new Contact(body);
        String password = need(body, "password");
        String code = need(body, "verificationCode");
        User user = req.member();
        contact.checkFree(user);
        mStore.checkCode("bind", contact.toString(), code);
        contact.setOn(user);
        user.password = Store.hash(password);
        return ok();
    }

    private Map<String, Object> bindNewContact(Req req) {
        JsonObject body = req.obj();
        Contact contact = new Contact(body);
        String code = need(body, "verificationCode");
        User user = req.member();
        contact.checkFree(user);
        mStore.checkCode("bind", contact.toString(), code);
        contact.setOn(user);
        return ok();
    }
}

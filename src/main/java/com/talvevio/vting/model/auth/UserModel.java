/*
 * Holds a user's profile and turns raw fields into display text. Getters fall back to localized
 * strings from the application's resources when a field is empty. Nullable Boolean and Integer
 * fields are wrapped so callers get plain false or 0. Certification icon and label are chosen by
 * the same precedence. The class also acts as a chat-kit user: getUserName prefers the local
 * username, and toChatKitUser builds a separate chat-kit user from id, nickname and preview
 * avatar. Equality rests on id alone, and copy duplicates every field this class declares into a
 * new instance.
 */
package com.talvevio.vting.model.auth;

import android.text.TextUtils;

import cn.leancloud.chatkit.LCChatKitUser;

import com.base.library.utils.StringUtils;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.DisplayableItem;

import java.io.Serializable;
import java.util.List;

public class UserModel extends LCChatKitUser implements Serializable, DisplayableItem {
    public Integer id;
    /**
     * name
     */
    public String username;

    /**
     * member name
     */
    public String nickname;
    /**
     * phone
     */
    public String phone;
    /**
     * birth day
     */
    public String birthday;
    /**
     * email address
     */
    public String email;

    public String password;
    /**
     * avatar
     */
    public String avatar;
    /**
     * avatar
     */
    public String avatarPreview;
    /**
     * gender
     */
    public String gender;
    /**
     * location
     */
    public String city;
    public String state;
    public String country;
    public String bio;
    public List<String> tags;

    public String profileCover;

    /**
     * source platform
     */
    public Constant.Platform platform;
    /**
     * platform id
     */
    public String platformUserId;
    /**
     * lean cloud id
     */
    public String leancloudId;
    public String jwtToken;
    /**
     * Verification and relation flags are nullable wrappers; read them through the methods below,
     * which turn null into false.
     */
    private Boolean isIndividualVerified;
    private Boolean isOrganizationVerified;
    private String createdAt;
    private Boolean follower;
    /**
     * Raw counts may be null or negative; getFollowersCount and getFollowingsCount clamp both
     * cases to 0.
     */
    public Integer followersCount;
    public Integer followingsCount;
    public Boolean following;

    public List<Constant.UserRole> role;
    /**
     * Leaves the chat-kit base fields at their defaults; the three-argument constructor below
     * passes client id, name and avatar URL to the base instead.
     */
    public UserModel() {

    }
    public UserModel(String clientId, String userName, String avatarUrl) {
        super(clientId, userName, avatarUrl);
    }

    public String getGender() {
        // Null or empty gives the localized unknown text; codes match case-sensitively, so "f" or
        // any other value returns an empty string, not the unknown text.
        if (TextUtils.isEmpty(this.gender)) {
            return VTApplication.getInstance().getResources().getString(R.string.mine_gender_unknown);
        }
        switch (this.gender) {
            case "F":
                return "Female";
            case "M":
                return "Male";
            default:
                return "";
        }
    }

    public String getAge() {
        // The age is computed twice, once to test and once to print; only a positive age is shown
        // as digits, while zero or below gives the localized unknown text.
        if (StringUtils.getAgeByBirthDay(this.birthday, null) > 0) {
            return StringUtils.getAgeByBirthDay(this.birthday, null) + "";
        }
        return VTApplication.getInstance().getString(R.string.mine_birthday_unknown);
    }

    public String getLocation() {
        // Returns the most specific non-empty place: with city empty and both state and country
        // set, the state is returned.
        if (!TextUtils.isEmpty(this.city)) {
            return this.city;
        }
        if (!TextUtils.isEmpty(this.state)) {
            return this.state;
        }
        if (!TextUtils.isEmpty(this.country)) {
            return this.country;
        }
        return VTApplication.getInstance().getResources().getString(R.string.mine_city_unknown);
    }

    /**
     * Most setters return this for chaining, but setBio, setFollower and setFollowingsCount return
     * void and cannot be chained.
     */
    public void setBio(String bio) { this.bio = bio; }

    public String getBio() {
        if (!TextUtils.isEmpty(this.bio)) {
            return this.bio;
        }
        return VTApplication.getInstance().getResources().getString(R.string.mint_empty_bio);
    }

    public boolean isIndividualVerified() {
        return this.isIndividualVerified == null ? false : this.isIndividualVerified;
    }

    public boolean isCompanyVerified() {
        return this.isOrganizationVerified == null ? false : this.isOrganizationVerified;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    /**
     * following() returns a primitive and follower() a Boolean object; both map null to false, so
     * neither ever yields null.
     */
    public boolean following() {
        return following == null ? false : following;
    }

    public UserModel setFollowing(boolean following) {
        this.following = following;
        return this;
    }

    public Boolean follower() {
        return follower == null ? false : follower;
    }

    public void setFollower(boolean follower) {
        this.follower = follower;
    }

    public int getFollowingsCount() {
        // Null or non-positive counts read as 0, so -3 gives 0 and 12 gives 12.
        return followingsCount == null || followingsCount <= 0 ? 0 : followingsCount;
    }

    public void setFollowingsCount(int followingsCount) {
        this.followingsCount = followingsCount;
    }

    public int getFollowersCount() {
        return followersCount == null || followersCount <= 0 ? 0 : followersCount;
    }

    public UserModel setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
        return this;
    }

    public LCChatKitUser toChatKitUser() {
        // Builds a fresh chat-kit user rather than returning this; a null id becomes the text
        // "null" through string concatenation.
        return new LCChatKitUser(this.id + "", this.nickname, this.avatarPreview);
    }


    public int getCertRes() {
        // Organization verification wins over individual, so with both flags true the organization
        // icon is returned; -1 signals no icon.
        if (isCompanyVerified()) {
            return R.drawable.ic_organization_verification;
        } else if (isIndividualVerified()) {
            return R.drawable.ic_individual_verification;
        } else {
            return -1;
        }
    }

    public String getCertString() {
        // Same precedence as getCertRes, with an empty string when neither flag is set.
        if (isCompanyVerified()) {
            return VTApplication.getInstance().getString(R.string.mine_certificate_agency);
        } else if (isIndividualVerified()) {
            return VTApplication.getInstance().getString(R.string.mine_certificate_individual);
        } else {
            return "";
        }
    }

    //////////
    // Getters and Setters
    //////////

    public Integer getId() {
        return id;
    }

    public UserModel setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public UserModel setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public UserModel setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public UserModel setEmail(String email) {
        this.email = email;
        return this;
    }

    public @Override
    String getUserName() {
        // A null username defers to the chat-kit base name; any non-null value, even empty, gets a
        // leading @, so "abc" becomes "@abc".
        if (username == null) {
            return super.getUserName();
        }
        return "@" + username;
    }


    public String getAvatar() {
        return avatar;
    }

    public UserModel setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getAvatarPreview() {
        return avatarPreview;
    }

    public UserModel setAvatarPreview(String avatarPreview) {
        this.avatarPreview = avatarPreview;
        return this;
    }



    public UserModel setGender(String gender) {
        this.gender = gender;
        return this;
    }


    public Constant.Platform getPlatform() {
        return platform;
    }

    public UserModel setPlatform(Constant.Platform platform) {
        this.platform = platform;
        return this;
    }

    public String getLeancloudId() {
        return leancloudId;
    }

    public UserModel setLeancloudId(String leancloudId) {
        this.leancloudId = leancloudId;
        return this;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public UserModel setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Identity rests on id only: two users with the same id are equal whatever else differs,
        // two null ids count as equal, and the getClass check makes a subclass instance unequal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserModel userModel = (UserModel) o;
        return id != null ? id.equals(userModel.id) : userModel.id == null;
    }

    @Override
    public int hashCode() {
        // Hashing id alone keeps this consistent with equals, so equal users land in the same hash
        // bucket.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints a subset of fields, then appends the base class's own text.
        return "UserModel{" +
                "id=" + id +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", email='" + email + '\'' +
                ", avatar='" + avatar + '\'' +
                ", avatarPreview='" + avatarPreview + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", tags=" + tags +
                ", platform=" + platform +
                ", platformUserId='" + platformUserId + '\'' +
                ", leancloudId='" + leancloudId + '\'' +
                ", jwtToken='" + jwtToken + '\'' +
                ", role=" + role +
                "} " + super.toString();
    }

    public UserModel copy() {
        // The no-arg constructor means state held in the chat-kit base class is not carried over;
        // tags and role are assigned by reference, so changing either list through one copy
        // changes it in both.
        UserModel model = new UserModel();
        model.id = id;
        model.username = username;
        model.nickname = nickname;
        model.profileCover = profileCover;
        model.phone = phone;
        model.email = email;
        model.password = password;
        model.avatar = avatar;
        model.avatarPreview = avatarPreview;
        model.bio = bio;
        model.birthday = birthday;
        model.gender = gender;
        model.city = city;
        model.state = state;
        model.country = country;
        model.tags = tags;
        model.platform = platform;
        model.platformUserId = platformUserId;
        model.isIndividualVerified = isIndividualVerified;
        model.isOrganizationVerified = isOrganizationVerified;
        model.createdAt = createdAt;
        model.leancloudId = leancloudId;
        model.jwtToken = jwtToken;
        model.following = following;
        model.follower = follower;
        model.followingsCount = followingsCount;
        model.followersCount = followersCount;
        model.role = role;
        return model;
    }
}

/*
 * Holds a list of UserModel entries as one item.
 */
package com.talvevio.vting.ui.posts.view.adapter;

import com.talvevio.vting.model.auth.UserModel;

import java.util.List;

public class UserRecommendationModel {
    public List<UserModel> list;
}

/*
 * Pairs a favorited entity with its type and id, and routes a delete to the matching post model by
 * that type.
 */
package com.talvevio.vting.model.common;

import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;

import io.reactivex.Observer;

public class FavoriteModel {
    public String id;
    public Constant.FavoriteType type;
    public PostsModel entity;
    public String entityId;

    public static void deleteEntity(FavoriteModel model, Observer handler) {
        // Only the two listed types act; any other type does nothing, and a null type throws
        // NullPointerException when switched on.
        switch (model.type) {
            case vtingPost:
                // A stub carrying only the id is enough for the delete call here.
                VtingPostsModel vtingPostsModel = new VtingPostsModel();
                vtingPostsModel.id = model.entityId;
                VtingPostsModel.delete(vtingPostsModel, handler);
                break;
            case post:
                PostsModel.delete(model.entityId + "", handler);
                break;
        }
    }

    /**
     * Mutates the embedded entity in place, copying type and id onto it, and returns that same
     * object; a null entity throws.
     */
    public PostsModel toPostsModel() {
        entity.type = type;
        entity.id = entityId;
        return entity;
    }
}

/*
 * Drives a comment thread attached to a post or to another object type. It loads top-level
 * comments page by page, flattening their preview replies into one list, and it also loads more
 * replies, likes, deletes and posts comments with an optional image or voice clip.
 * Constant.FavoriteType.post selects the comment service and any other type selects the Vting
 * comment service; loadReplies always uses the comment service. mOffset counts top-level comments
 * fetched, and mComments mirrors every row handed to the view so that load-more rows can record
 * their own index; loadInternal, delete and refresh all update this state.
 */
package com.talvevio.vting.ui.posts.presenter;

import android.text.TextUtils;

import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.base.library.ui.view.T;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.rx.ReLoginObserver;
import com.talvevio.vting.api.services.PostsService;
import com.talvevio.vting.api.upload.PutFileRequestBody;
import com.talvevio.vting.api.upload.UploadClient;
import com.talvevio.vting.api.upload.Uploader;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.posts.CommentModel;
import com.talvevio.vting.model.posts.FileInfoModel;
import com.talvevio.vting.model.posts.ImageModel;
import com.talvevio.vting.model.posts.UploadTokenModel;
import com.talvevio.vting.model.posts.VoiceModel;
import com.talvevio.vting.ui.posts.contract.CommentContract;
import com.talvevio.vting.ui.posts.helper.PostQueue;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class CommentPresenter extends CommentContract.Presenter {
    /**
     * Offset of the next top-level page. It counts server comments only, not the reply and
     * load-more rows that are added to the list.
     */
    private int mOffset = 0;
    /**
     * Flattened copy of every row sent to the view since the last refresh, in display order. Only
     * its size is read, to compute the positions of load-more rows.
     */
    private ArrayList<CommentModel> mComments = new ArrayList<>();
    private LRecyclerView mRecyclerView;
    private CommentContract.View mView;

    public CommentPresenter(CommentContract.View v, LRecyclerView recyclerView) {
        super(v);

        mRecyclerView = recyclerView;
        mView = v;
    }


    @Override
    public void refresh(Constant.FavoriteType type, String objectId) {
        // All three resets happen before the request. The first page is then fetched from offset
        // zero, positions start from an empty list, and a list that had reached its end can page
        // again.
        mOffset = 0;
        mComments.clear();
        mRecyclerView.setLoadMoreEnabled(true);
        loadInternal(type, objectId, true);
    }

    @Override
    public void loadMore(Constant.FavoriteType type, String objectId) {
        // Continues from the current mOffset without clearing anything, and the page reaches the
        // view's onListLoaded with refresh set to false.
        loadInternal(type, objectId, false);
    }

    @Override
    public void delete(Constant.FavoriteType type, String objectId, final CommentModel item) {
        autoDisposable(
                type == Constant.FavoriteType.post ?
                        APIService
                                .createCommentService()
                                .delete(objectId, item.id) :
                        APIService
                                .createVtingCommentService()
                                .delete(objectId, item.id),
                new ReLoginObserver() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.onDelete(item);

                        // Offsets shrink by one after a delete so that the next fetch does not
                        // skip a row. With 10 comments loaded and one deleted, the server's
                        // eleventh comment now sits at index 9, and mOffset 9 asks for it. A type
                        // 1 row instead lowers the offset held by its thread's load-more row, and
                        // other types adjust nothing.
                        if (item.type == 0) { // Comment
                            mOffset--;
                        } else if (item.type == 1) { // Replies
                            item.loadMoreModel.offset--;
                        }
                    }
                });
    }

    @Override
    public void like(Constant.FavoriteType type, String objectId, final CommentModel itemModel) {
        // hasLiked picks the request: a liked comment is unliked and an unliked one is liked, each
        // through the service chosen by type.
        autoDisposable(
                itemModel.hasLiked ?
                        (type == Constant.FavoriteType.post ?
                                APIService
                                        .createCommentService()
                                        .cancelLike(objectId, itemModel.id) :
                                APIService
                                        .createVtingCommentService()
                                        .cancelLike(objectId, itemModel.id)) :
                        (type == Constant.FavoriteType.post ?
                                APIService
                                        .createCommentService()
                                        .like(objectId, itemModel.id) :
                                APIService
                                        .createVtingCommentService()
                                        .like(objectId, itemModel.id)),
                new ReLoginObserver() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The flag flips only after the server accepts the change, so a failed
                        // request leaves the item as it was; the flip happens before the view is
                        // told through onLike.
                        itemModel.hasLiked = !itemModel.hasLiked;
                        mView.onLike(itemModel);
                    }
                }
        );
    }

    @Override
    public void loadReplies(String objectId, final CommentModel item) {
        autoDisposable(
                APIService
                        .createCommentService()
                        .listReplies(objectId, item.id, item.offset)
                        .map(list -> {
                            // Marking each reply as type 1 makes delete lower the thread's offset
                            // instead of mOffset.
                            for (CommentModel model : list) {
                                model.type = 1; // Replies
                            }
                            return list;
                        }),
                new ReLoginObserver<List<CommentModel>>() {
                    @Override
                    public void onNext(List<CommentModel> commentModels) {
                        for (CommentModel model : commentModels) {
                            // Linking each reply to the load-more row gives delete the offset to
                            // adjust. item.position tells the view where the new replies belong.
                            model.loadMoreModel = item;
                        }

                        mView.onLoadReplies(commentModels, item.position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onError(e.getMessage());
                    }
                });
    }

    @Override
    public void comment(final Constant.FavoriteType type, final String objectId, final String replyToUserName,
                        final Integer replyToId, final String text, final String imageUri, final VoiceModel voiceModel) {

        // A voice comment is posted only after three steps in order: the recording is converted to
        // MP3, the MP3 is uploaded to a signed URL, and then the comment is sent. Without voice,
        // the comment is posted at once.
        if (voiceModel != null) {// 发语音

            final PostQueue.PostModelWrapper postModelWrapper = new PostQueue.PostModelWrapper();

            // 文件路径
            final String mp3Path = voiceModel.url.replace(".wav", ".mp3");

            // String.replace swaps every '.wav' in the path, so '/rec/a.wav' becomes '/rec/a.mp3'
            // in the same directory as the original.
            PostQueue.toMP3(voiceModel.url, mp3Path, new FFmpegExecuteResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    FileInfoModel fileInfoModel = new FileInfoModel();
                    fileInfoModel.filePath = mp3Path;
                    // The file name is the text after the last '/', for example 'a.mp3' from
                    // '/rec/a.mp3'. If there is no '/', lastIndexOf gives -1 and the whole path is
                    // kept.
                    fileInfoModel.fileName = mp3Path.substring(mp3Path.lastIndexOf("/") + 1);
                    postModelWrapper.mFileInfoList.add(fileInfoModel);

                    UploadTokenModel uploadTokenModel = new UploadTokenModel();
                    // The key is the remote object path built by makeFinalUrl. It is written into
                    // voiceModel.url at once, so the comment posted later carries the remote key
                    // rather than the local file path.
                    uploadTokenModel.key = makeFinalUrl(fileInfoModel.fileName);
                    uploadTokenModel.method = "PUT";

                    voiceModel.url = uploadTokenModel.key;

                    // mUploadTokenModels and mFileInfoList are filled in pairs, so the same index
                    // links a token to its file in the matching loop below.
                    postModelWrapper.mUploadTokenModels.add(uploadTokenModel);


                    // The token request and the uploads run on the IO scheduler, and the result
                    // comes back on the main thread, where doComment and the view are called.
                    autoDisposable(APIService
                            .createPlatformService()
                            .getUploadToken(postModelWrapper.mUploadTokenModels)
                            .flatMap(uploadTokenModels -> {

                                // The server's tokens are matched to the local ones by key, not by
                                // position, so the order of the reply does not matter. Each match
                                // maps a local file path to its signed URL.
                                Map<String, String> uploadData = new HashMap<>();// key:filePath value:url

                                // 赋值sign url
                                for (int i = 0; i < uploadTokenModels.size(); i++) {
                                    UploadTokenModel remote = uploadTokenModels.get(i);

                                    for (int j = 0; j < postModelWrapper.mUploadTokenModels.size(); j++) {
                                        UploadTokenModel local = postModelWrapper.mUploadTokenModels.get(j);
                                        if (remote.key.equals(local.key)) {
                                            uploadData.put(postModelWrapper.mFileInfoList.get(j).filePath, remote.signedUrl);
                                            break;
                                        }
                                    }
                                }


                                List<Observable<ResponseBody>> observables = new ArrayList<>();

                                PostsService postsService = UploadClient.getInstance(VTApplication.getAppContext()).getPostsService();

                                for (Map.Entry<String, String> entry : uploadData.entrySet()) {
                                    // Each file is sent to its signed URL, and the request is
                                    // retried up to three more times on failure.
                                    Observable<ResponseBody> o = postsService
                                            .putSingleFile(entry.getValue(),
                                                    new PutFileRequestBody(VTApplication.getAppContext(), new File(entry.getKey()))
                                                            .getRequestBody(null))
                                            .retry(3)
                                            .map(responseBody -> responseBody);

                                    observables.add(o);
                                }

                                // zip waits until every upload has emitted and then yields the
                                // wrapper. If no returned key matched, the list is empty, zip
                                // emits nothing, and doComment is never called.
                                return Observable.zip(observables, os -> postModelWrapper);
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                            new ReLoginObserver<PostQueue.PostModelWrapper>() {
                                @Override
                                public void onNext(PostQueue.PostModelWrapper s) {
                                    doComment(type, objectId, replyToUserName, replyToId, text, imageUri, voiceModel);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    mView.onError(e.getMessage());
                                }
                            });
                }

                @Override
                public void onFailure(String message) {
                    // A conversion failure reports FFmpeg's message, and no comment is posted.
                    mView.onError(message);
                }

                @Override
                public void onProgress(String message) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            doComment(type, objectId, replyToUserName, replyToId, text, imageUri, null);
        }
    }

    private void doComment(final Constant.FavoriteType type, final String objectId, final String replyToUserName, final Integer replyToId,
                           final String text, final String imageUri, final VoiceModel voiceModel) {
        // The model is built first and posted through flatMap only once it is complete, including
        // any image key. The CommentModel returned by the server, not the local one, is what
        // reaches the view.
        autoDisposable(
                Observable.<CommentModel>create(emitter -> {
                    final CommentModel commentModel = new CommentModel();
                    // Text is kept only for comments without voice, so any text typed with a voice
                    // clip is not sent.
                    if (voiceModel == null) {
                        commentModel.text = text;
                    }
                    commentModel.replyToUsername = replyToUserName;
                    commentModel.replyTo = replyToId;
                    commentModel.voice = voiceModel;

                    // 上传图片
                    if (!TextUtils.isEmpty(imageUri)) {
                        List<String> images = new ArrayList<>();
                        images.add(imageUri);

                        // The image upload is asynchronous, so the emitter is completed from the
                        // Uploader callback. Only the first returned key is stored as the image
                        // URL, which matches the single file sent.
                        Uploader.uploadFiles("post", images,
                                new Uploader.onUploadListener() {
                                    @Override
                                    public void onSuccess(List<UploadTokenModel> uploadTokenModels) {
                                        commentModel.images = new ArrayList<>();

                                        ImageModel imageModel = new ImageModel();
                                        imageModel.url = uploadTokenModels.get(0).key;

                                        commentModel.images.add(imageModel);

                                        emitter.onNext(commentModel);

                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFailed() {
                                        // If the upload fails, the comment is not posted, and
                                        // onError carries the localized upload error message to
                                        // the view.
                                        emitter.onError(new IllegalStateException(mRecyclerView.getContext().getString(R.string.post_upload_image_error)));
                                    }
                                });
                    } else {
                        emitter.onNext(commentModel);
                        emitter.onComplete();
                    }
                })
                        .flatMap(commentModel -> type == Constant.FavoriteType.post ?
                                APIService
                                        .createCommentService()
                                        .comment(objectId, commentModel) :
                                APIService
                                        .createVtingCommentService()
                                        .comment(objectId, commentModel)),
                new ReLoginObserver<CommentModel>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(CommentModel commentModel) {
                        mView.onComment(commentModel);

                        T.showSuccess(R.string.posts_comment_success);
                    }
                });
    }

    private String makeFinalUrl(String fileName) {
        // For user 42, time 1234 and 'a.mp3', this gives '/42/posts/comment_1234/a.mp3'. The
        // millisecond stamp puts repeated uploads of the same file name under different keys.
        return "/" +
                VTApplication.getInstance().getUser_2().id +
                "/posts/"
                + "comment_"
                + System.currentTimeMillis() + '/' +
                fileName;
    }

    /**
     * Fetches one page of ten top-level comments at mOffset and flattens it into rows. Each
     * comment comes first, then its preview replies, then a type 2 load-more row if it has any
     * replies.
     */
    private void loadInternal(Constant.FavoriteType type, String objectId, final boolean refresh) {
        autoDisposable(
                type == Constant.FavoriteType.post ?
                        APIService
                                .createCommentService()
                                .list(objectId, mOffset, 10) :
                        APIService
                                .createVtingCommentService()
                                .list(objectId, mOffset, 10),

                new ReLoginObserver<List<CommentModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onError(e.getMessage());
                        mRecyclerView.refreshComplete(10);
                    }

                    @Override
                    public void onNext(List<CommentModel> models) {
                        mOffset += models.size();
                        mRecyclerView.refreshComplete(10);

                        // A page under ten means the end was reached, so load-more is turned off
                        // until the next refresh turns it back on.
                        if (models.size() < 10) {
                            mRecyclerView.setLoadMoreEnabled(false);
                        }

                        List<CommentModel> buff = new ArrayList<>();

                        for (CommentModel model : models) {
                            buff.add(model);
                            // getPreviewReplies must return a list, which may be empty. A comment
                            // with no preview replies gets no load-more row.
                            List<CommentModel> replies = model.getPreviewReplies();

                            if (replies.size() > 0) {
                                buff.addAll(replies);

                                CommentModel item = new CommentModel();
                                item.id = model.id;
                                // The load-more row starts its offset at the number of previews,
                                // so loadReplies fetches the replies after them.
                                item.offset = replies.size();
                                item.type = 2; // Load More
                                // position is read before the row is added, so it equals the row's
                                // index in the full list. With 5 earlier rows, and a comment plus
                                // 2 replies already in buff, it is 5 + 3 = 8.
                                item.position = mComments.size() + buff.size();
                                buff.add(item);


                                for (CommentModel commentModel : replies) {
                                    commentModel.loadMoreModel = item;
                                }
                            }
                        }

                        // mComments grows by exactly the rows sent to the view, so the positions
                        // on the next page's rows continue from here.
                        mComments.addAll(buff);
                        mView.onListLoaded(refresh, buff);
                    }
                });
    }
}

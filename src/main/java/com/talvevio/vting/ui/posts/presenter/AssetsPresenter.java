/*
 * Loads pages of assets for a category into an LRecyclerView, and downloads a chosen asset's file
 * to local storage while reporting progress. load follows the album list's paging rule: mOffset
 * advances by each page's size, and a page shorter than ten turns load-more off.
 * cacheAndGetAssetFile streams the file over HttpURLConnection inside an Observable. It emits
 * percent values, which the view receives together with the asset, and it reuses a local copy
 * whose size matches the server's Content-Length.
 */
package com.talvevio.vting.ui.posts.presenter;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.rx.ReLoginObserver;
import com.talvevio.vting.model.assets.Asset;
import com.talvevio.vting.ui.posts.audio.AudioRecorder;
import com.talvevio.vting.ui.posts.contract.AssetsContract;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class AssetsPresenter extends AssetsContract.Presenter {
    private LRecyclerView mLRecyclerView;
    private AssetsContract.View mView;
    /**
     * Number of assets received so far; it is used as the offset of the next page request and
     * grows only on successful pages.
     */
    private int mOffset;

    public AssetsPresenter(AssetsContract.View v, LRecyclerView lRecyclerView) {
        super(v);
        mView = v;
        mLRecyclerView = lRecyclerView;
    }

    @Override
    public void load(final int categoryId) {
        autoDisposable(
                APIService
                        .createAssetsService()
                        .getAssets(categoryId, mOffset, 10),
                new ReLoginObserver<List<Asset>>() {
                    @Override
                    public void onNext(List<Asset> assets) {
                        mOffset += assets.size();

                        if (assets.size() < 10) {
                            mLRecyclerView.setLoadMoreEnabled(false);
                        }

                        mLRecyclerView.refreshComplete(10);
                        mView.onListLoaded(assets);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onError(e.getMessage());
                        mLRecyclerView.refreshComplete(10);
                    }
                });
    }

    @Override
    public void cacheAndGetAssetFile(final Asset asset) {
        autoDisposable(
                Observable.<Integer>create(emitter -> {
                    HttpURLConnection conn = null;
                    OutputStream os = null;
                    InputStream is = null;

                    try {
                        // URLEncoder turns characters such as '/' and ':' into percent escapes.
                        // The entire remote URL therefore becomes one flat file name under
                        // AudioRecorder.PATH, and distinct URLs map to distinct files.
                        String filePath = AudioRecorder.PATH +
                                URLEncoder.encode(asset.url, "utf-8");

                        // The path is stored on the asset before any network work, so it is
                        // already set when the view receives progress, including when the file is
                        // served from cache.
                        asset.filePath = filePath;

                        conn = (HttpURLConnection) new URL(asset.url).openConnection();
                        conn.connect();

                        // Any status other than 200 ends the stream with the server's reason
                        // phrase. The return skips onComplete, while the finally block still
                        // disconnects.
                        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            emitter.onError(new IllegalStateException(conn.getResponseMessage()));
                            return;
                        }

                        int contentLength = conn.getContentLength();

                        File localFile = new File(filePath);
                        // Reuse requires the local file's size to equal Content-Length. When the
                        // server sends no length, getContentLength returns -1, which no file
                        // length can equal, so the file is downloaded again.
                        if (!localFile.exists() || localFile.length() != contentLength) {
                            is = conn.getInputStream();
                            // FileOutputStream truncates an existing file, so a stale copy of the
                            // wrong size is rewritten from its first byte.
                            os = new FileOutputStream(filePath);

                            byte[] buffer = new byte[4096];
                            int length;

                            long total = 0;

                            while ((length = is.read(buffer)) != -1) {
                                total += length;
                                os.write(buffer, 0, length);
                                // Progress is sent only when the length is known, and after the
                                // chunk is written, so 100 means the file is whole. For example,
                                // 2048 of 8192 bytes gives 25. total is a long, so total * 100
                                // does not overflow for large files.
                                if (contentLength > 0) {
                                    emitter.onNext((int) (total * 100 / contentLength));
                                }
                            }
                        } else {
                            // Already cached with the same size
                            emitter.onNext(100);
                        }

                        emitter.onComplete();
                    } catch (Exception ex) {
                        // Any exception, such as a failed connection or write, becomes onError. A
                        // partly written file stays on disk, and its size will not match on the
                        // next attempt, so it is fetched again.
                        emitter.onError(ex);
                    } finally {
                        // The output stream is closed before the input stream. Close failures are
                        // swallowed so that disconnect still runs.
                        try {
                            if (os != null) os.close();
                            if (is != null) is.close();
                        } catch (IOException ignored) {
                        }

                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }),
                new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer percent) {
                        mView.onSaveProgress(percent, asset);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e.getMessage());
                    }

                    // onComplete forwards nothing. The view learns that a download has finished
                    // only from a percent of 100, and that value is not sent when the length is
                    // unknown.
                    @Override
                    public void onComplete() {
                    }
                }
        );
    }
}

/*
 * Bundles the helpers that one screen of the app uses, built around an Activity and a shared
 * SessionManager. It covers toasts, snackbars, dialogs, the progress spinner and the soft
 * keyboard; Fresco and Glide image loading that swaps placeholders for the loaded media; and
 * layout sizing from an image's aspect ratio. It also builds request URLs that end with language,
 * transliteration and content-type parameters read from the session, records Flurry analytics
 * events, and handles share intents, local files and list reshaping for grids. The Context-only
 * constructor sets up nothing but the session manager, so any method that touches mActivity, the
 * colour list or the progress dialog needs the Activity constructor. Language and content-type
 * choices are stored as name-to-flag maps under fixed session keys, and the URL and analytics
 * helpers read them on every call.
 */
package com.alnonor.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.facebook.AccessToken;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.samples.zoomable.ZoomableDraweeView;
import com.flurry.android.FlurryAgent;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alnonor.R;
import com.alnonor.activity.BrowserActivity;
import com.alnonor.activity.SplashActivity;
import com.alnonor.activity.YoutubePlayerActivity;
import com.alnonor.fragment.AlnonorDetailFragment;
import com.alnonor.model.FacebookData;
import com.alnonor.model.GiphyImageInnerDetail;
import com.alnonor.model.AlnonorType;
import com.alnonor.model.LanguageType;
import com.alnonor.model.StoryInfo;
import com.alnonor.model.news.NewsDetail;
import com.alnonor.model.search.SearchGIFDetail;
import com.onesignal.OneSignal;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class Utility {

	/**
	 * Connection-type codes for callers: 0 means not connected, 1 Wi-Fi, 2 mobile. They are
	 * mutable statics, not final constants.
	 */
	public static int TYPE_WIFI = 1;
	public static int TYPE_MOBILE = 2;
	public static int TYPE_NOT_CONNECTED = 0;

	/**
	 * Receives button clicks from the showDialog family. A method is called only for a button that
	 * was given a title and only when a callback was passed. Implementers must still supply all
	 * three methods even if a dialog shows one button.
	 */
	public interface DialogCallBack {
		
		public void onPosButtonClicked(DialogInterface dialog);

		public void onNegButtonClicked(DialogInterface dialog);

		public void onNeutralButtonClicked(DialogInterface dialog);
	}

	/**
	 * Set only by the Activity constructor and null after the Context constructor. Toasts,
	 * dialogs, sizing, resource lookups and URL building all dereference it.
	 */
	private Activity mActivity;

	/**
	 * One spinner dialog per instance, reused by showProgressDialog and hideProgressDialog rather
	 * than rebuilt on each call.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Five colours filled by setDefaultColorList. Its size, 5, is the modulus that getColor and
	 * every background-drawable selector use to wrap a position.
	 */
	private List<Integer> listColors;
	/**
	 * Obtained through SessionManager.getInstance, so every Utility built on the same context
	 * reads and writes the same stored language maps, counters and flags.
	 */
	private SessionManager mSessionManager;
	/**
	 * Remembered so that showRateDialog does not open a second rating dialog while the previous
	 * one is still on screen.
	 */
	private AlertDialog mAlertRatePopup;

	/**
	 * Light constructor for callers without an Activity. Only the session-backed methods that
	 * never touch mActivity work from it, such as the update-popup counters and the stored
	 * Facebook name and email.
	 */
	public Utility(Context context) {
		mSessionManager = SessionManager.getInstance(context);
	}
	
	/**
	 * Full constructor: stores the activity, fills the colour list and prepares the reusable,
	 * non-cancellable, transparent spinner dialog.
	 */
	public Utility(Activity activity) {
		mActivity = activity;
		mSessionManager = SessionManager.getInstance(mActivity);

		// The colour list must exist before any getColor or background call, because those divide
		// by its size.
		setDefaultColorList();
		// The dialog is configured once here; showProgressDialog only calls show on it.
		mProgressDialog = new ProgressDialog(activity, R.style.TransparentProgressDialog);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage("Loading...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
		mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The progress bar is looked up in the show listener because the dialog's content views
		// are created when it is first shown, so findViewById would find nothing earlier. The tint
		// is reapplied on every show.
		mProgressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				ProgressBar progressBar = mProgressDialog.findViewById(android.R.id.progress);
				// MULTIPLY blends the app's progress colour into the default indeterminate
				// drawable instead of replacing the drawable.
				progressBar.getIndeterminateDrawable().setColorFilter(mActivity.getResources().getColor(R.color.progress_bar_color), PorterDuff.Mode.MULTIPLY);
			}
		});
	}
	
	/**
	 * Short snackbar with no action, anchored to whatever parent Snackbar finds from the given
	 * view.
	 */
	public void showMessageInSnackBar(View view, String message) {
		Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
	}
	
	/**
	 * Long snackbar whose action text is yellow. The listener runs when the action is tapped.
	 */
	public void showMessageInSnackBar(View view, String message, String action, View.OnClickListener onClickListener) {
		Snackbar.make(view, message, Snackbar.LENGTH_LONG).setActionTextColor(Color.YELLOW).setAction(action, onClickListener).show();
	}

	/**
	 * Long snackbar whose action is always labelled "Settings"; the caller's listener decides
	 * where that leads.
	 */
	public void showSnackBarForNetwork(View view, String message, View.OnClickListener onClickListener) {

		Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG).setActionTextColor(Color.YELLOW);
		snackbar.setAction("Settings", onClickListener).show();
		// The snackbar's text view is looked up by the design library's id so that its line limit
		// can be raised to four, keeping a longer network message from being cut short.
		TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
		textView.setMaxLines(4);
	}

	/**
	 * Walks the whole view tree from the given root. Every view that is not an EditText gets a
	 * touch listener that hides the keyboard, so tapping outside a text field closes it. Any touch
	 * listener those views already had is replaced.
	 */
	public void setupUI(View view, final Activity activity) {
		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {
			// Runs on each touch event (down, move and up), not just on taps. Hiding is skipped
			// when nothing holds focus.
			view.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
					View currentFocus = activity.getCurrentFocus();
					if (currentFocus != null) {
						inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
					}
					// Returning false leaves the event unconsumed, so clicks and scrolls on the
					// touched view still work.
					return false;
				}
			});
		}

		// If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {
			// Recursion reaches every descendant. EditText is not a ViewGroup, so text fields end
			// the descent without a listener.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView, activity);
			}
		}
	}
	
	/**
	 * Short toast at the default position. It needs mActivity, so it fails after the Context
	 * constructor.
	 */
	public void showMessageInToast(String message) {
		Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Same short toast but centred on screen with no offset.
	 */
	public void showFavouriteAddMessage(String message) {
		Toast toast = Toast.makeText(mActivity, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Short toast pinned to the bottom centre with zero offsets.
	 */
	public void showMessageInToastBottom(String message) {

		Toast toast = Toast.makeText(mActivity, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}

	/**
	 * Hides the keyboard using the focused view's window token. If nothing has focus there is no
	 * token to pass, so the call is skipped.
	 */
	public void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View currentFocus = activity.getCurrentFocus();
		if (currentFocus != null) {
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	/**
	 * Asks the input method to show for the given field, using mActivity's input service. The
	 * field should already hold focus for the request to take effect.
	 */
	public void openSoftKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
	
	/**
	 * Defers the hide so that it runs after the current callback, such as a dialog dismissal, has
	 * returned, when getCurrentFocus reflects the settled focus.
	 */
	public void hideSoftKeyboardDialogDismiss(final Activity activity) {

		// new Handler() binds to the calling thread's Looper, so this method must be called from a
		// thread that has one; the 1 ms delay just queues the work for a later pass.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				// runOnUiThread makes the hide safe even if the handler's looper is not the main
				// one; on the main thread it runs at once.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						hideSoftKeyboard(activity);
					}
				});

			}
		}, 1);
	}
	
	/**
	 * Static so it can be called without an instance. It toggles the input method for the whole
	 * window rather than targeting editText, so calling it while the keyboard is already up can
	 * close it.
	 */
	public static void showSoftKeyboard(Activity activity, EditText editText) {

		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		// SHOW_FORCED keeps the keyboard up until explicitly hidden. HIDE_IMPLICIT_ONLY means the
		// toggle only hides a keyboard that was shown implicitly.
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	/**
	 * Deserialises JSON into objectClass with Gson. It returns null when the response is null or
	 * blank and also when parsing throws, since the exception is only logged, so callers must
	 * null-check.
	 */
	public <T> T getParsedJSONObject(String response, Class<T> objectClass) {
		T parsedObject = null;
		
		try {
			if (!isAllNullOrEmpty(response)) {
				GsonBuilder builder = new GsonBuilder();
				// The exclusion strategy lets annotated fields be skipped during parsing, so those
				// fields keep their Java defaults.
				builder.setExclusionStrategies(new AnnotationExclusionStrategy());
				Gson gson = builder.create();
				parsedObject = gson.fromJson(response, objectClass);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return parsedObject;
	}

	/**
	 * Restarts the spinner: a spinner already showing is dismissed and shown again. It is not
	 * shown when the activity is finishing, which avoids adding a window to an activity that is
	 * going away. It needs the Activity constructor.
	 */
	public void showProgressDialog() {

		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// mProgressDialog is not null-checked here, unlike above, so a Context-built instance
		// throws at this point.
		if (!mActivity.isFinishing()) {
			mProgressDialog.show();
		}

	}

	/**
	 * Dismisses only when the spinner is showing and the activity is not finishing. Any exception
	 * from dismiss, for example when the window is already detached, is logged and swallowed.
	 */
	public void hideProgressDialog() {

		try {
			if (!mActivity.isFinishing()) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Format is ALNONOR_te-IN/<versionName> (<model>). If the version cannot be read, the result is
	 * empty.
	 */
	public static String getUserAgent(Context context) {
		// str keeps the version name outside the try; the builder stays empty if reading the
		// package info throws.
		String str = "";
		StringBuilder builder = new StringBuilder();
		try {
			str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			
			builder.append("ALNONOR_te-IN/");
			// String concatenation turns a null versionName into the literal text "null" rather
			// than failing.
			builder.append(str + " (");
			builder.append(Build.MODEL);
			builder.append(")");
	    } catch (Exception e) {
	    	e.printStackTrace();
		}
		return builder.toString();
	}
	
	/**
	 * Plays an animated image in a drawee, with autoplay on. A blank or null URL leaves the view's
	 * current content unchanged. Passing the current controller lets Fresco reuse it rather than
	 * allocate a new one.
	 */
	public void downloadGIFWithPlaceHolder(String url, SimpleDraweeView simpleDraweeView) {
		if (!isAllNullOrEmpty(url)) {
			Uri gifUri = Uri.parse(url);
			DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(gifUri)
					.setOldController(simpleDraweeView.getController()).setAutoPlayAnimations(true).build();
			simpleDraweeView.setController(draweeController);
		} 
	}
	
	/**
	 * Same as the SimpleDraweeView overload but for the zoomable drawee, which exposes the same
	 * controller methods.
	 */
	public void downloadGIFWithPlaceHolder(String url, ZoomableDraweeView simpleDraweeView) {
		if (!isAllNullOrEmpty(url)) {
			Uri gifUri = Uri.parse(url);
			DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(gifUri)
					.setOldController(simpleDraweeView.getController()).setAutoPlayAnimations(true).build();
			simpleDraweeView.setController(draweeController);
		}
	}

	/**
	 * Without setAutoPlayAnimations the animation is not started, so an animated source shows as a
	 * still first frame.
	 */
	public void downloadStaticGIFWithPlaceHolder(String url, SimpleDraweeView simpleDraweeView) {
		if (!isAllNullOrEmpty(url)) {
			Uri gifUri = Uri.parse(url);
			// Reuses the old controller in the same way as the animated overload above.
			DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(gifUri)
					.setOldController(simpleDraweeView.getController()).build();
			simpleDraweeView.setController(draweeController);
		}
	}
	
	/**
	 * Still-frame variant for the zoomable drawee.
	 */
	public void downloadStaticGIFWithPlaceHolder(String url, ZoomableDraweeView simpleDraweeView) {
		if (!isAllNullOrEmpty(url)) {
			Uri gifUri = Uri.parse(url);
			DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(gifUri)
					.setOldController(simpleDraweeView.getController()).build();
			simpleDraweeView.setController(draweeController);
		}
	}

	/**
	 * Loads an animated image with every frame decoded. Once the final image arrives, the main
	 * view is shown at once, the placeholder drawee is hidden 2000 ms later and the progress bar
	 * 3000 ms later, so for a while the placeholder and spinner overlap the playing image. On
	 * failure nothing changes and both stay visible.
	 */
	public void downloadGIFWithPlaceHolder(String url, final SimpleDraweeView simpleDraweeView, final SimpleDraweeView placeholderImageView,
										   final ProgressBar progressBar) {
		if (!isAllNullOrEmpty(url)) {

			Uri gifUri = Uri.parse(url);

			// setDecodeAllFrames asks Fresco to decode all frames of the animation up front rather
			// than on demand.
			ImageDecodeOptionsBuilder imageDecodeOptionsBuilder = new ImageDecodeOptionsBuilder();
			imageDecodeOptionsBuilder.setDecodeAllFrames(true);
			ImageDecodeOptions imageDecodeOptions = new ImageDecodeOptions(imageDecodeOptionsBuilder);

			// Local thumbnail previews allow a quick preview to be shown first when the source is
			// a local file.
			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(gifUri).setImageDecodeOptions(imageDecodeOptions)
					.setLocalThumbnailPreviewsEnabled(true).build();

			// Only onFinalImageSet acts. The failure and intermediate callbacks are empty, so a
			// failed load leaves every view as it was.
			ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
				@Override
				public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

					// Fresco can report completion without image info; nothing is shown or hidden
					// in that case.
					if (imageInfo == null) {
						return;
					}

					if (placeholderImageView != null) {
						// Each call starts a new Timer with its own background thread. The task
						// runs on that thread, so the view change is posted to the UI thread.
						Timer mTimer = new Timer();
						mTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								// Views may only be changed on the UI thread, hence runOnUiThread
								// inside the timer task.
								mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										placeholderImageView.setVisibility(View.GONE);
									}
								});
							}
						}, 2000);
					}

					if (progressBar != null) {
						Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										progressBar.setVisibility(View.GONE);
									}
								});
							}
						}, 3000);
					}

					// The main view is revealed immediately, while the placeholder underneath is
					// hidden only after the delay.
					if (simpleDraweeView != null)
						simpleDraweeView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFailure(String id, Throwable throwable) {
				}

				@Override
				public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
				}
			};

			// setUri builds a request from the URI; the later setImageRequest replaces it with the
			// request that carries the decode options, so the call order matters.
			PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
					.setUri(gifUri)
					.setControllerListener(controllerListener)
					.setOldController(simpleDraweeView.getController())
					.setAutoPlayAnimations(true);
			// Removing this line would drop the decode options and the thumbnail preview setting,
			// leaving only the plain URI request.
			builder.setImageRequest(request);

			simpleDraweeView.setController(builder.build());
		}
	}

	/**
	 * The placeholder hides after 100 ms, and the drawee is then sized by
	 * setGifViewWidthHeight(view, height, width).
	 */
	public void downloadGIFWithPlaceHolder(String url, final SimpleDraweeView simpleDraweeView, final SimpleDraweeView placeholderImageView, final int height, final int width) {
		// Nothing is built when the URL is blank, so the drawee keeps its previous content and
		// size.
		if (!isAllNullOrEmpty(url)) {
			Uri gifUri = Uri.parse(url);

			ImageDecodeOptionsBuilder imageDecodeOptionsBuilder = new ImageDecodeOptionsBuilder();
			imageDecodeOptionsBuilder.setDecodeAllFrames(true);
			ImageDecodeOptions imageDecodeOptions = new ImageDecodeOptions(imageDecodeOptionsBuilder);

			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(gifUri).setImageDecodeOptions(imageDecodeOptions)
					.setLocalThumbnailPreviewsEnabled(true).build();

			ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
				@Override
				public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

					if (imageInfo == null) {
						return;
					}

					// A null placeholder is allowed and simply skipped.
					if (placeholderImageView != null) {
						Timer mTimer = new Timer();
						mTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										placeholderImageView.setVisibility(View.GONE);
									}
								});
							}
						}, 100);
					}

					// The drawee is resized only after its image arrives. Until then it keeps
					// whatever layout size it already had, and on failure it is never resized or
					// revealed.
					if (simpleDraweeView != null) {
						simpleDraweeView.setVisibility(View.VISIBLE);
						// The three-argument setGifViewWidthHeight casts to
						// RelativeLayout.LayoutParams, so the drawee must sit in a RelativeLayout.
						setGifViewWidthHeight(simpleDraweeView, height, width);
					}
				}

				@Override
				public void onFailure(String id, Throwable throwable) {
				}

				@Override
				public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

				}
			};

			PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
					.setUri(gifUri)
					.setControllerListener(controllerListener)
					.setOldController(simpleDraweeView.getController())
					.setAutoPlayAnimations(true);
			builder.setImageRequest(request);

			simpleDraweeView.setController(builder.build());
		}
	}

	/**
	 * Zoomable-drawee form of the placeholder-and-resize loader: placeholder hidden after 100 ms,
	 * then the drawee shown and sized from the given height and width.
	 */
	public void downloadGIFWithPlaceHolder(String url, final ZoomableDraweeView simpleDraweeView, final ZoomableDraweeView placeholderImageView, final int height, final int width) {
		if (!isAllNullOrEmpty(url)) {
			Uri gifUri = Uri.parse(url);

			ImageDecodeOptionsBuilder imageDecodeOptionsBuilder = new ImageDecodeOptionsBuilder();
			imageDecodeOptionsBuilder.setDecodeAllFrames(true);
			ImageDecodeOptions imageDecodeOptions = new ImageDecodeOptions(imageDecodeOptionsBuilder);

			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(gifUri).setImageDecodeOptions(imageDecodeOptions)
					.setLocalThumbnailPreviewsEnabled(true).build();

			ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
				@Override
				public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

					if (imageInfo == null) {
						return;
					}

					// The timer task runs off the UI thread, so the visibility change is posted
					// back through runOnUiThread.
					if (placeholderImageView != null) {
						Timer mTimer = new Timer();
						mTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										placeholderImageView.setVisibility(View.GONE);
									}
								});
							}
						}, 100);
					}

					// The sizing uses the caller's height and width, not the decoded image's, so
					// those values fix the aspect ratio.
					if (simpleDraweeView != null) {
						simpleDraweeView.setVisibility(View.VISIBLE);
						setGifViewWidthHeight(simpleDraweeView, height, width);
					}
				}

				@Override
				public void onFailure(String id, Throwable throwable) {
				}

				@Override
				public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

				}
			};

			PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
					.setUri(gifUri)
					.setControllerListener(controllerListener)
					.setOldController(simpleDraweeView.getController())
					.setAutoPlayAnimations(true);
			builder.setImageRequest(request);

			simpleDraweeView.setController(builder.build());
		}
	}

	/**
	 * Zoomable-drawee form of the progress-bar loader: the main view is shown at once, the
	 * placeholder is hidden at 2000 ms and the progress bar at 3000 ms.
	 */
	public void downloadGIFWithPlaceHolder(String url, final ZoomableDraweeView simpleDraweeView, final ZoomableDraweeView placeholderImageView, final ProgressBar progressBar) {
		if (!isAllNullOrEmpty(url)) {
			Uri gifUri = Uri.parse(url);

			ImageDecodeOptionsBuilder imageDecodeOptionsBuilder = new ImageDecodeOptionsBuilder();
			imageDecodeOptionsBuilder.setDecodeAllFrames(true);
			ImageDecodeOptions imageDecodeOptions = new ImageDecodeOptions(imageDecodeOptionsBuilder);

			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(gifUri).setImageDecodeOptions(imageDecodeOptions)
					.setLocalThumbnailPreviewsEnabled(true).build();

			ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
				@Override
				public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

					if (imageInfo == null) {
						return;
					}

					// Each non-null helper view gets its own Timer thread; a null placeholder or
					// progress bar is skipped.
					if (placeholderImageView != null) {
						Timer mTimer = new Timer();
						mTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										placeholderImageView.setVisibility(View.GONE);
									}
								});
							}
						}, 2000);
					}

					if (progressBar != null) {
						Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										progressBar.setVisibility(View.GONE);
									}
								});
							}
						}, 3000);
					}
					// Shown immediately, before either timer fires.
					if (simpleDraweeView != null)
						simpleDraweeView.setVisibility(View.VISIBLE);


				}

				@Override
				public void onFailure(String id, Throwable throwable) {
				}

				@Override
				public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

				}
			};

			PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
					.setUri(gifUri)
					.setControllerListener(controllerListener)
					.setOldController(simpleDraweeView.getController())
					.setAutoPlayAnimations(true);
			builder.setImageRequest(request);

			simpleDraweeView.setController(builder.build());
		}
	}

	/**
	 * First loads the thumbnail with Glide as a bitmap capped at 960x960 and shows it in
	 * imageView, then starts the animated load with imageView as the placeholder to hide. The
	 * guard checks url, not thumbnailUrl. No failure callback is overridden, so if the thumbnail
	 * never loads the animated request is never started.
	 */
	public void downloadGiFThumbnail(final String url, final String thumbnailUrl, final SimpleDraweeView simpleDraweeView, final ImageView imageView) {

		if (!isAllNullOrEmpty(url)) {
			// The StringSignature from Constants.CACHE_TTL is part of Glide's cache key, so
			// changing that constant makes earlier cached entries unreachable.
			Glide.with(mActivity)
					.load(thumbnailUrl)
					.asBitmap()
					.override(960, 960)
					.signature(new StringSignature(Constants.CACHE_TTL))
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(new SimpleTarget<Bitmap>(960, 960) {
						// Glide calls this once the decoded bitmap is ready; the second half of
						// the chain starts only from here.
						@Override
						public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
							// Setting the bitmap and starting the animated load both happen on the
							// UI thread, in that order, so the thumbnail is in place before the
							// swap.
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									imageView.setImageBitmap(bitmap);
									// Chains to downloadGIFAfterThumbnail, which hides imageView
									// 2000 ms after the animated image is set.
									downloadGIFAfterThumbnail(url, simpleDraweeView, imageView);
								}
							});
						}
					});
		}
	}

	/**
	 * Loads the animated image with all frames decoded and hides the placeholder 2000 ms after it
	 * is set. It never changes simpleDraweeView's visibility, so the caller must have made it
	 * visible. No old controller is passed, so every call builds a new one.
	 */
	public void downloadGIFAfterThumbnail(String url, SimpleDraweeView simpleDraweeView, final ImageView placeholderImageView) {
		if (!isAllNullOrEmpty(url)) {

			Uri gifUri = Uri.parse(url);

			ImageDecodeOptionsBuilder imageDecodeOptionsBuilder = new ImageDecodeOptionsBuilder();
			imageDecodeOptionsBuilder.setDecodeAllFrames(true);
			ImageDecodeOptions imageDecodeOptions = new ImageDecodeOptions(imageDecodeOptionsBuilder);

			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(gifUri).setImageDecodeOptions(imageDecodeOptions)
					.setLocalThumbnailPreviewsEnabled(true).build();

			ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
				@Override
				public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

					if (imageInfo == null) {
						return;
					}

					// Only a non-null placeholder is scheduled; each schedule starts its own Timer
					// thread.
					if (placeholderImageView != null) {
						Timer mTimer = new Timer();
						mTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										placeholderImageView.setVisibility(View.GONE);
									}
								});
							}
						}, 2000);
					}
				}

				@Override
				public void onFailure(String id, Throwable throwable) {
				}

				@Override
				public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

				}
			};

			// Unlike the other loaders, no setOldController is called here.
			PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
					.setUri(gifUri)
					.setControllerListener(controllerListener)
					.setAutoPlayAnimations(true);
			builder.setImageRequest(request);

			simpleDraweeView.setController(builder.build());
		}

	}
	
	/**
	 * Loads a banner and, once it arrives, sizes the drawee from the decoded image's own width and
	 * height. The drawee is then shown; while loading or after a failure it keeps its earlier size
	 * and visibility.
	 */
	public void downloadBannerfWithPlaceHolder(String url, final SimpleDraweeView simpleDraweeView, final boolean isLinearLayout) {
		if (!isAllNullOrEmpty(url)) {
			Uri gifUri = Uri.parse(url);

			ImageDecodeOptionsBuilder imageDecodeOptionsBuilder = new ImageDecodeOptionsBuilder();
			imageDecodeOptionsBuilder.setDecodeAllFrames(true);
			ImageDecodeOptions imageDecodeOptions = new ImageDecodeOptions(imageDecodeOptionsBuilder);

			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(gifUri).setImageDecodeOptions(imageDecodeOptions)
					.setLocalThumbnailPreviewsEnabled(true).build();

			// Only the final-image callback acts; failures leave the banner hidden or stale.
			ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
				@Override
				public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

					// Without image info there are no dimensions to size from, so the banner stays
					// as it was.
					if (imageInfo == null) {
						return;
					}

					// isLinearLayout selects the LayoutParams cast in setBannerHeight and must
					// match the drawee's parent, or the cast throws ClassCastException.
					if (simpleDraweeView != null) {
						// Passes height before width, matching setBannerHeight's signature. Both
						// are scaled by density there and the ratio is unchanged.
						setBannerHeight(simpleDraweeView, imageInfo.getHeight(), imageInfo.getWidth(), isLinearLayout);
						simpleDraweeView.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onFailure(String id, Throwable throwable) {
				}

				@Override
				public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

				}
			};

			PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
					.setUri(gifUri)
					.setControllerListener(controllerListener)
					.setAutoPlayAnimations(true);
			builder.setImageRequest(request);

			simpleDraweeView.setController(builder.build());
		}
	}

	/**
	 * Shows the empty-results animation sized to the screen width and hides the message text once
	 * it loads. If the load fails, the text stays as the visible fallback.
	 */
	public void downloadNoResultsGif(String url, final SimpleDraweeView simpleDraweeView, final TextView messageTextView) {
		if (!isAllNullOrEmpty(url)) {
			Uri gifUri = Uri.parse(url);

			ImageDecodeOptionsBuilder imageDecodeOptionsBuilder = new ImageDecodeOptionsBuilder();
			imageDecodeOptionsBuilder.setDecodeAllFrames(true);
			ImageDecodeOptions imageDecodeOptions = new ImageDecodeOptions(imageDecodeOptionsBuilder);

			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(gifUri).setImageDecodeOptions(imageDecodeOptions)
					.setLocalThumbnailPreviewsEnabled(true).build();

			ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
				@Override
				public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

					if (imageInfo == null) {
						return;
					}

					// false here means the drawee must be inside a RelativeLayout.
					if (simpleDraweeView != null) {
						setBannerHeight(simpleDraweeView, imageInfo.getHeight(), imageInfo.getWidth(), false);
						simpleDraweeView.setVisibility(View.VISIBLE);
					}

					// The message is hidden only after a successful image set, so it is never
					// hidden while nothing else is showing.
					if (messageTextView != null) {
						messageTextView.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailure(String id, Throwable throwable) {
				}

				@Override
				public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

				}
			};

			PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
					.setUri(gifUri)
					.setControllerListener(controllerListener)
					.setAutoPlayAnimations(true);
			builder.setImageRequest(request);

			simpleDraweeView.setController(builder.build());
		}
	}

	/**
	 * Single OK button with no callback. The dialog closes itself on the click and nothing else
	 * happens.
	 */
	public void showDialog(String message) {
		String buttonText = mActivity.getString(R.string.ok);
		showDialog(message, buttonText, null, null, null);
	}
	
	/**
	 * Single OK button whose click goes to callBack.onPosButtonClicked.
	 */
	public void showDialog(String message, final DialogCallBack callBack) {
		String buttonText = mActivity.getString(R.string.ok);
		showDialog(message, buttonText, null, null, callBack);
	}

	/**
	 * Single positive button with a caller-chosen title.
	 */
	public void showDialog(String message, String buttonTitle, final DialogCallBack callBack) {
		showDialog(message, buttonTitle, null, null, callBack);
	}



	/**
	 * Positive and negative buttons; the neutral button is omitted because its title is null.
	 */
	public void showDialog(String message, String posButtonTitle, String negButtonTitle, final DialogCallBack callBack) {
		showDialog(message, posButtonTitle, negButtonTitle, null, callBack);

	}

	/**
	 * Every showDialog overload ends here. A null title omits that button, and each click is
	 * forwarded to the matching callback method when a callback is present.
	 */
	public void showDialog(String message, String posButtonTitle, String negButtonTitle, String neutralButtonTitle, final DialogCallBack callBack) {

		// No dialog is built when there is no activity or it is finishing, since showing one there
		// would attach a window to a dead activity.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

		builder.setMessage(message);
		// Non-cancellable: the back key and outside taps do not close it, so the user must press
		// one of the buttons.
		builder.setCancelable(false);

		// At least one title should be non-null, or the dialog has no way to close.
		if (posButtonTitle != null) {
			builder.setPositiveButton(posButtonTitle, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					if (callBack != null)
						callBack.onPosButtonClicked(dialog);
				}
			});
		}

		if (negButtonTitle != null) {
			builder.setNegativeButton(negButtonTitle, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					if (callBack != null)
						callBack.onNegButtonClicked(dialog);
				}
			});
		}

		if (neutralButtonTitle != null) {
			builder.setNeutralButton(neutralButtonTitle, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					if (callBack != null)
						callBack.onNeutralButtonClicked(dialog);
				}
			});
		}

		// The finishing check is repeated at show time as well as at the start.
		AlertDialog dialog = builder.create();
		if (mActivity != null && !mActivity.isFinishing()) {
			dialog.show();
		}

	}
	
	/**
	 * Finds where the selected item sits in the list and rounds that index down to a multiple of
	 * 40, the start of its block. When nothing matches, the loop still runs to the end and leaves
	 * the counter at size - 1, so the last block's start is returned; -1 survives only when the
	 * guard fails.
	 */
	private int getRelatedListStartItemPosition(List<SearchGIFDetail> gifsList, SearchGIFDetail gifAlnonorDetail) {

		// -1 marks that the loop never ran.
		int currentItemPosition = -1;
		
		// The guard fails for a null or empty list, a null detail or a null id; the result is then
		// 0.
		if (gifsList != null && gifsList.size() > 0 && gifAlnonorDetail != null && gifAlnonorDetail.getAlnonor_id() != null) {

			for (SearchGIFDetail gifObj : gifsList) {

				// The counter is advanced before the comparison, so on a match it holds that
				// item's zero-based index.
				currentItemPosition++;
				if (gifObj != null && gifObj.getAlnonor_id() != null && gifObj.getAlnonor_id().equals(gifAlnonorDetail.getAlnonor_id())) {
					break;
				}
			}
		}

		// Reached only when the guard above failed.
		if (currentItemPosition == -1) {
			/*
			 *  Nothing was searched
			 */
			return 0;
		} else {
			// Example: a match at index 93 gives 93 - (93 % 40) = 93 - 13 = 80. With 50 items and
			// no match the counter ends at 49, giving 40.
			return (currentItemPosition - (currentItemPosition % 40));  
		}
	}
	
	/**
	 * Collects related items from the 40-item block that holds gifDetail: each item whose category
	 * matches any saved category, case-insensitively, and that is not the same item. The result
	 * then gets grid spacing. With no saved categories the result is empty, and gifsList must be
	 * non-null when categories are given.
	 */
	public List<SearchGIFDetail> filterGifsForRelatedGifs(List<SearchGIFDetail> gifsList, List<String> savedCategories, SearchGIFDetail gifDetail) {
		List<SearchGIFDetail> relatedGifsList = new ArrayList<SearchGIFDetail>();

		// Start of the block to scan, as computed by getRelatedListStartItemPosition.
		int currentAlnonorDetailIndex = getRelatedListStartItemPosition(gifsList, gifDetail);
		// Null or empty saved categories skip the scan entirely.
		if (savedCategories != null && savedCategories.size() > 0) {
			// Bounded by both the list end and the block end. Example: start 80 with 100 items
			// scans indices 80 to 99.
			for (int i = currentAlnonorDetailIndex; i < gifsList.size() && i < (currentAlnonorDetailIndex + 40); i++) {
				boolean shouldContinue = false;
				// A null element would throw on getCategory, so the list is expected to hold no
				// nulls.
				SearchGIFDetail gifObj = gifsList.get(i);
				if (gifObj.getCategory() != null && gifObj.getCategory().size() > 0) {
					for (String category : gifObj.getCategory()) {
						for (String savedCategory : savedCategories) {
							// isSameGif compares name and category list, so the selected item
							// itself is left out.
							if (category != null && category.equalsIgnoreCase(savedCategory) && !isSameGif(gifObj, gifDetail)) {
								relatedGifsList.add(gifObj);
								// The flag stops the outer category loop too, so an item is added
								// at most once even when several categories match.
								shouldContinue = true;

								break;
							}
						}
						
						// Without this second break the next category of the same item could add
						// it again.
						if (shouldContinue) {
							break;
						}
					}
				}
			}
		}
		
		// Inserts blank spacer pairs before grid groups so the related grid lines up.
		return filterListForRelatedGifGrid(relatedGifsList);
	}
	
	/**
	 * When the current item is a story, returns the input list itself with nothing removed.
	 * Otherwise returns a new list without story entries, null elements or entries with a null
	 * content type.
	 */
	public List<SearchGIFDetail> filterStoryDataFromList(List<SearchGIFDetail> gifsList,SearchGIFDetail gifDetail){
		// The content type is compared case-insensitively against "story".
		if(gifDetail != null && gifDetail.getContent_type() != null && gifDetail.getContent_type().equalsIgnoreCase("story")){
			return gifsList;
		}
		// Items are kept in their original order.
		List<SearchGIFDetail> relatedGifsList = new ArrayList<SearchGIFDetail>();
		for(SearchGIFDetail detail : gifsList){
			if(detail != null && detail.getContent_type() != null && !detail.getContent_type().equalsIgnoreCase("story")){
				relatedGifsList.add(detail);
			}
		}
		return relatedGifsList;
	}

	/** Returns every gif except the given one, laid out for the related grid. */
	public List<SearchGIFDetail> filterGifsForRelatedGifs(List<SearchGIFDetail> gifsList, SearchGIFDetail gifDetail) {

		// gifsList must be non-null; the loop dereferences it directly.
		List<SearchGIFDetail> relatedGifsList = new ArrayList<SearchGIFDetail>();
		for (SearchGIFDetail gifObj : gifsList) {
			
			// isSameGif compares name and category list, not id, so a different item with the same
			// name and categories is also left out.
			if (!isSameGif(gifObj, gifDetail)) {
				relatedGifsList.add(gifObj);
			}
		}

		return filterListForRelatedGifGrid(relatedGifsList);
	}

	/**
	 * Builds one entry per StoryInfo. Each entry shares the story's id, name, size and info lists.
	 * The alnonor_info element at the same index is attached when present and must be a
	 * SearchGIFDetail. getStory_info() must be non-null.
	 */
	public List<SearchGIFDetail> filterClipsFromStory(SearchGIFDetail gifDetail) {

		// Each clip is a new SearchGIFDetail, so changing a clip's urls does not touch gifDetail,
		// though the lists it holds are shared.
		List<SearchGIFDetail> clipsList = new ArrayList<SearchGIFDetail>();

		// Starts at -1 and is increased first, so the first clip gets index 0.
		int index = -1;
		// The story info list is read directly, so a null list throws before any clip is built.
		for (StoryInfo storyInfo : gifDetail.getStory_info()) {
			
			// index pairs each StoryInfo with the alnonor_info element at the same position.
			index++;
			
			SearchGIFDetail storyDetail = new SearchGIFDetail();
			storyDetail.setAlnonor_id(gifDetail.getAlnonor_id());
			storyDetail.setVideo_url(storyInfo.getAlnonor_video_url());
			storyDetail.setImage_url(storyInfo.getAlnonor_image_url());
			// Marking every clip as "story" makes filterStoryDataFromList keep the whole list when
			// a clip is current and drop the clips otherwise.
			storyDetail.setContent_type("story");
			storyDetail.setAlnonor_show_data(gifDetail.getStory_info());
			storyDetail.setWidth(gifDetail.getWidth());
			storyDetail.setHeight(gifDetail.getHeight());
			storyDetail.setName(gifDetail.getName());
			storyDetail.setStory_info(gifDetail.getStory_info());
			storyDetail.setAlnonor_info(gifDetail.getAlnonor_info());
			
			// Attached only when alnonor_info reaches this index; a shorter list leaves later
			// clips without per-clip detail.
			if (gifDetail.getAlnonor_info() != null && gifDetail.getAlnonor_info().size() > index) {
				storyDetail.setStoryClipDetailInfo((SearchGIFDetail) gifDetail.getAlnonor_info().get(index));
			}
			
			clipsList.add(storyDetail);
		}

		return clipsList;
	}
	
	/**
	 * True only when both objects and both ids are non-null and the ids are equal.
	 */
	private boolean isSameStory(StoryInfo storyInfo, SearchGIFDetail storyGrid) {
		return storyInfo != null && storyGrid != null &&
				storyInfo.getAlnonor_id() != null && storyGrid.getAlnonor_id() != null &&
				storyInfo.getAlnonor_id().equals(storyGrid.getAlnonor_id());
	}

	/**
	 * Identity by name plus category list. List.equals compares element by element in order, so
	 * the same categories in a different order count as different. Any null argument, name or
	 * category list gives false, so a null gifDetail never excludes anything.
	 */
	private boolean isSameGif(SearchGIFDetail gifObj, SearchGIFDetail gifDetailObj) {
		return gifObj != null && gifDetailObj != null &&
				gifObj.getCategory() != null && gifDetailObj.getCategory() != null &&
				gifObj.getName() != null && gifDetailObj.getName() != null &&
				gifObj.getName().equals(gifDetailObj.getName()) && gifObj.getCategory().equals(gifDetailObj.getCategory());
	}

	/**
	 * Tells the media scanner about the file so it appears in the gallery. On KitKat and newer
	 * only this file is scanned.
	 */
	public void addAlnonorToGallery(File file) {
		// Below KitKat, the code instead sends ACTION_MEDIA_MOUNTED for the whole external storage
		// root, which triggers a full rescan.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			mActivity.sendBroadcast(mediaScanIntent);
		} else {
			// The storage root is turned into a file URI by prefixing the scheme.
			mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}
	}

	/**
	 * Path form: only a non-blank path to an existing file is scanned; anything else does nothing.
	 */
	public void addAlnonorToGallery(String filePath) {

		if (!isAllNullOrEmpty(filePath)) {
			File file = new File(filePath);

			if (file.exists()) {
				addAlnonorToGallery(file);
			}
		}
	}
	
	/**
	 * Builds, but does not create, a file in the app folder on external storage, named from the
	 * title's hash. A blank title gives an empty name, and new File(dir, "") resolves to the
	 * folder itself.
	 */
	public File createFileInSdCard(String gifTitle, String fileExtension) {

		// Same naming as isFileDownloaded and getDownloadedFilePath, so the three agree on the
		// location.
		String filePath = getUniqueFileName(gifTitle, fileExtension);
		return new File(getFileDir(), filePath);
	}

	/**
	 * The name is String.hashCode of the title plus the extension, so the same title always maps
	 * to the same file. Example: title "a" has hash 97 and gives "97.gif". A negative hash keeps
	 * its minus sign, and two different titles can share a hash.
	 */
	public String getUniqueFileName(String gifTitle, String fileExtension) {

		String filePath = "";
		if (!isAllNullOrEmpty(gifTitle)) {
			// The extension is appended as given, with no dot stripping or lowercasing.
			filePath = String.valueOf(gifTitle.hashCode()) + "." + fileExtension;
		}
		return filePath;
	}

	/**
	 * Returns the "Alnonor" folder under the external storage root, creating it on every call.
	 */
	public File getFileDir() {
		String root = Environment.getExternalStorageDirectory().toString();
		File fileDir = new File(root + "/Alnonor/");
		// The mkdirs result is ignored: it is false when the folder already exists, which is the
		// usual case.
		fileDir.mkdirs();
		return fileDir;
	}
	
	/**
	 * True when the hash-named file exists. For a blank title the name is empty, the path is the
	 * folder itself, and because getFileDir has just created it the answer is true.
	 */
	public boolean isFileDownloaded(String gifTitle, String fileExtension) {
		String fileName = getUniqueFileName(gifTitle, fileExtension);

		File file = new File(getFileDir(), fileName);
		// File.exists is also true for a directory, not only for regular files.
		if (file.exists()) {
			return true;
		}

		return false;
	}
	
	/**
	 * Absolute path of the hash-named file, or null when it does not exist. As above, a blank
	 * title yields the folder's own path.
	 */
	public String getDownloadedFilePath(String gifTitle, String fileExtension) {

		String fileName = getUniqueFileName(gifTitle, fileExtension);
		File file = new File(getFileDir(), fileName);
		if (file.exists()) {
			return file.getAbsolutePath();
		}
		return null;
	}
	
	/**
	 * Deletes one file if the path is non-blank and exists. The boolean from delete is ignored, so
	 * a failure, such as a non-empty directory, is silent.
	 */
	public void deleteFile(String filePath) {
		if (!isAllNullOrEmpty(filePath)) {
			File file = new File(filePath);

			if (file.exists()) {
				file.delete();
			}
		}
	}
	
	/**
	 * Formats the current instant in the given pattern and zone. TimeZone.getTimeZone falls back
	 * to GMT for an unknown id instead of failing; an invalid pattern throws
	 * IllegalArgumentException.
	 */
	public String getCurrentDateTimeStamp(String dateFormat, String timeZone) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
		// The zone must be set before format, or the device's default zone is used.
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));

		String dateTimeStamp = simpleDateFormat.format(Calendar.getInstance().getTime());
		return dateTimeStamp;

	}

	/**
	 * Capitalises each space-separated word and lowercases the rest. Every word gets a trailing
	 * space, so "hello WORLD" becomes "Hello World ". Null or blank input returns "".
	 */
	public String toCamelCase(String s) {
		StringBuffer sb = new StringBuffer();
		if (!isAllNullOrEmpty(s)) {
			// Splitting on single spaces makes each extra space an empty token.
			String[] words = s.split(" ");

			for (String word : words) {
				// Non-blank words go through toProperCase, which adds their trailing space.
				if (word != null && word.trim().length() > 0) {

					sb.append(toProperCase(word));
				} else {
					sb.append(word);
					sb.append(" ");
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the word with its first letter upper-cased, the rest lower-cased and a trailing
	 * space. Example: "wORLD" becomes "World ". If anything throws, the trimmed word is returned
	 * as is, with no trailing space.
	 */
	private String toProperCase(String s) {
		String originalString = s.trim();

		String extraWhite = "";

		String temp = s.trim();

		// The leading-whitespace branch only runs when trimming changed the length, which split("
		// ") tokens reach only through other whitespace such as tabs.
		try {
			if (temp.length() != s.length()) {
				extraWhite = s.substring(0, s.charAt(temp.indexOf(0)));
			}

			// substring(0, 1) needs at least one character; callers only pass non-blank words.
			originalString = temp.substring(0, 1).toUpperCase() + extraWhite + temp.substring(1).toLowerCase() + " ";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return originalString;
	}
	
	/**
	 * True only when every value is null or whitespace-only; a null array and a call with no
	 * arguments both give true. Example: ("", "  ") gives true and ("", "x") gives false. With one
	 * argument it serves as a blank test.
	 */
	public static boolean isAllNullOrEmpty(String... values) {

		// A null varargs array counts as all empty.
		if (values != null) {

			for (String value : values) {
				// The first value with visible content ends the scan with false.
				if (value != null && value.trim().length() != 0) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Checks whether a package is installed by asking the package manager for its info. Only
	 * NameNotFoundException maps to false; any other exception propagates.
	 */
	public boolean isPackageExist(String packageName) {

		try {
			mActivity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}
		return true;
	}
	
	/**
	 * Width in pixels of the default display, read through mActivity's window manager.
	 */
	public int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		return metrics.widthPixels;
	}

	/**
	 * Height in pixels of the default display, from the same metrics.
	 */
	public int getScreenHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		return metrics.heightPixels;
	}

	/**
	 * Makes the view 1 px tall and screenWidth - 10 wide.
	 */
	public void setBlankGridCellHeight(View view) {
		// Only widthPixels is used here.
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int screenHeight = metrics.heightPixels;
		int screenWidth = metrics.widthPixels;

		// Example: a 1080 px screen gives a width of 1070.
		float width = (screenWidth  - 10);

		// The cast requires the view's parent to be a RelativeLayout; any other parent throws
		// ClassCastException.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
		// One pixel keeps the cell in the layout while taking almost no vertical space.
		layoutParams.height = 1;
		layoutParams.width = (int)width;

		view.setLayoutParams(layoutParams);
	}

	/**
	 * Height = (screenWidth / 2 - 10) * height / width, all in pixels. Example: 1080 px screen,
	 * height 200, width 100 gives (540 - 10) * 2 = 1060. The density factor cancels in the ratio.
	 * The view must sit in a RelativeLayout.
	 */
	public void setGridCellHeight(View view, int height, int width) {
		// The cast requires a RelativeLayout parent.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();

		// A zero or negative height uses the grid_def_height dimension instead of a ratio.
		if (height <= 0) {
			layoutParams.height = (int)mActivity.getResources().getDimension(R.dimen.grid_def_height);
		} else {
			// Height and width are both multiplied by density and truncated to int, so the ratio
			// changes only by rounding.
			height = (int)(height * mActivity.getResources().getDisplayMetrics().density);
			width = (int)(width * mActivity.getResources().getDisplayMetrics().density);

			DisplayMetrics metrics = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			int screenHeight = metrics.heightPixels;
			int screenWidth = metrics.widthPixels;

			// screenWidth / 2 is integer division before the float store, so a 1081 px screen
			// gives 540 - 10 = 530.
			float tempHeight = (screenWidth / 2 - 10);
			// A zero width with a positive height divides by zero in float, giving Infinity, and
			// the int cast turns that into Integer.MAX_VALUE.
			tempHeight = (tempHeight / width);

			float newHeight = height * tempHeight;
			layoutParams.height = (int)newHeight;
		}
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Height = screenWidth * height / width. Example: 1080 px screen, height 100, width 200 gives
	 * 540. A non-positive height uses video_default_height.
	 */
	public void setVideoViewHeight(View view, int height, int width) {
		// Plain ViewGroup.LayoutParams, so any parent type works; only the height is changed.
		ViewGroup.LayoutParams videoViewLayoutParams = view.getLayoutParams();
		// A zero or negative height falls back to video_default_height.
		if (height <= 0) {
			videoViewLayoutParams.height = (int)mActivity.getResources().getDimension(R.dimen.video_default_height);
		} else {
			height = (int)(height * mActivity.getResources().getDisplayMetrics().density);
			width = (int)(width * mActivity.getResources().getDisplayMetrics().density);

			DisplayMetrics metrics = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// Full screen width, not half, so the view spans the screen at the source aspect
			// ratio.
			float tempHeight = (float)metrics.widthPixels;
			tempHeight = (tempHeight / (float)width);

			float newHeight = (float)height * tempHeight;
			videoViewLayoutParams.height = (int)newHeight;
		}
		view.setLayoutParams(videoViewLayoutParams);
	}

	/**
	 * Height = screenWidth * height / width. Both are scaled by the same density first, which
	 * cancels apart from int truncation. So a 600x300 image on a 1080 px screen gives
	 * 1080 * 300 / 600 = 540 px. A non-positive height uses banner_default_height instead.
	 */
	public void setBannerHeight(View view, int height, int width, boolean isLinearLayout) {

		// Declared as the base type; the branch only checks that the real params class matches the
		// flag.
		ViewGroup.LayoutParams layoutParams;
		// A flag that does not match the parent fails here with ClassCastException, even though
		// both branches are handled the same way afterwards.
		if (isLinearLayout) {
			layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
		} else {
			layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
		}

		// A zero or negative height uses banner_default_height; the width is never changed.
		if (height <= 0) {
			layoutParams.height = (int)mActivity.getResources().getDimension(R.dimen.banner_default_height);
		} else {

			height = (int)(height * mActivity.getResources().getDisplayMetrics().density);
			width = (int)(width * mActivity.getResources().getDisplayMetrics().density);

			DisplayMetrics metrics = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			int screenHeight = metrics.heightPixels;
			int screenWidth = metrics.widthPixels;

			// The float cast keeps the fraction. Example: 1080 / 600 = 1.8, and 1.8 × 300 = 540.
			float tempHeight = ((float)screenWidth / width);
			float newHeight = height * tempHeight;

			layoutParams.height = (int)newHeight;
		}
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Sizes the drawee and its placeholder to the same full-width height from one height/width
	 * pair, so they overlap exactly. Both views need RelativeLayout parents. Example: 100x100 on a
	 * 1080 px screen gives 1080 px high and 1080 px wide.
	 */
	public void setGifViewWidthHeight(View simpleDraweeView, View placeholderImageView, int height, int width) {

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)simpleDraweeView.getLayoutParams();
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)placeholderImageView.getLayoutParams();

		// getDimension returns pixels for the current density, truncated to int here.
		int defHeight = (int)mActivity.getResources().getDimension(R.dimen.gif_def_height);

		// With no height, only the heights are set to the default; both widths keep their earlier
		// values.
		if (height <= 0) {

			layoutParams.height = defHeight;
			layoutParams1.height = defHeight;

		} else {

			// Density is applied to both sides, so it cancels out in the ratio.
			height = (int)(height * mActivity.getResources().getDisplayMetrics().density);
			width = (int)(width * mActivity.getResources().getDisplayMetrics().density);

			DisplayMetrics metrics = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			int screenHeight = metrics.heightPixels;
			int screenWidth = metrics.widthPixels;

			// A zero width gives Infinity here; Infinity is not below defHeight, so the else
			// branch stores Integer.MAX_VALUE.
			float tempHeight = ((float)screenWidth / width);
			float newHeight = height * tempHeight;

			// Results shorter than the default are raised to it and the width is set to
			// MATCH_PARENT, so such views no longer keep the source aspect ratio.
			if (newHeight < defHeight) {

				layoutParams.height = defHeight;
				layoutParams1.height = defHeight;

				layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				layoutParams1.width = RelativeLayout.LayoutParams.MATCH_PARENT;

			} else {
				layoutParams.height = (int)newHeight;
				layoutParams1.height = (int)newHeight;

				layoutParams.width = screenWidth;
				layoutParams1.width = screenWidth;
			}
		}

		simpleDraweeView.setLayoutParams(layoutParams);
		placeholderImageView.setLayoutParams(layoutParams1);
	}

	/**
	 * Sizes the drawee from height/width and the placeholder from its own pair. Each falls back to
	 * gif_def_height separately.
	 */
	public void setGifViewWidthHeight(View simpleDraweeView, View placeholderImageView, int height, int width, 
			int placeholderHeight, int placeholderWidth) {

		// Both views need RelativeLayout parents for these casts.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)simpleDraweeView.getLayoutParams();
		RelativeLayout.LayoutParams placeHolderLayoutParams = (RelativeLayout.LayoutParams)placeholderImageView.getLayoutParams();

		int defHeight = (int)mActivity.getResources().getDimension(R.dimen.gif_def_height);

		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int screenHeight = metrics.heightPixels;
		int screenWidth = metrics.widthPixels;

		// The drawee falls back on its own: a missing height resets only its height and keeps its
		// width.
		if (height <= 0) {
			layoutParams.height = defHeight;
		} else {
			height = (int)(height * mActivity.getResources().getDisplayMetrics().density);
			width = (int)(width * mActivity.getResources().getDisplayMetrics().density);
			float tempHeight = ((float)screenWidth / width);
			float newHeight = height * tempHeight;

			if (newHeight < defHeight) {
				layoutParams.height = defHeight;
				layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			} else {
				layoutParams.height = (int)newHeight;
				layoutParams.width = screenWidth;
			}
		}

		simpleDraweeView.setLayoutParams(layoutParams);

		// The placeholder uses its own pair, so a still thumbnail with a different aspect ratio
		// than the animation gets its own height.
		if (placeholderHeight <= 0) {

			placeHolderLayoutParams.height = defHeight;

		} else {

			placeholderHeight = (int)(placeholderHeight * mActivity.getResources().getDisplayMetrics().density);
			placeholderWidth = (int)(placeholderWidth * mActivity.getResources().getDisplayMetrics().density);
			// Example: a placeholder of 320x240 on a 1080 px screen gives 1080 × 240 / 320 = 810
			// px before the default check.
			float tempHeight = ((float)screenWidth / placeholderWidth);
			float newHeight = placeholderHeight * tempHeight;

			if (newHeight < defHeight) {
				placeHolderLayoutParams.height = defHeight;
				placeHolderLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			} else {
				placeHolderLayoutParams.height = (int)newHeight;
				placeHolderLayoutParams.width = screenWidth;
			}
		}

		placeholderImageView.setLayoutParams(placeHolderLayoutParams);
	}

	/**
	 * Height = screenWidth * height / width. Height 200, width 400 on a 1080 px screen gives 540.
	 * A result below gif_def_height falls back to that default with MATCH_PARENT width. Otherwise
	 * the width is set to the screen width. The view must sit in a RelativeLayout.
	 */
	public void setGifViewWidthHeight(View simpleDraweeView, int height, int width) {

		// Only this view is sized; any placeholder is left alone.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)simpleDraweeView.getLayoutParams();

		int defHeight = (int)mActivity.getResources().getDimension(R.dimen.gif_def_height);

		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int screenHeight = metrics.heightPixels;
		int screenWidth = metrics.widthPixels;

		// A missing height changes only the height and leaves the earlier width.
		if (height <= 0) {
			layoutParams.height = defHeight;
		} else {
			// These local copies shadow the parameters; the caller's values are not changed.
			height = (int)(height * mActivity.getResources().getDisplayMetrics().density);
			width = (int)(width * mActivity.getResources().getDisplayMetrics().density);
			float tempHeight = ((float)screenWidth / width);
			float newHeight = height * tempHeight;

			if (newHeight < defHeight) {
				layoutParams.height = defHeight;
				layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			} else {
				layoutParams.height = (int)newHeight;
				layoutParams.width = screenWidth;
			}
		}

		simpleDraweeView.setLayoutParams(layoutParams);
	}
	
	/**
	 * Appends paging, language and content-type parameters to a URL that must already contain "?"
	 * and at least one parameter, since the paging starts with "&". Values are not URL-encoded.
	 * Example: url + "&skip=0&limit=20&language=x&transliteration=en&content=gif,video,image".
	 */
	public String getCompleteURLForFetch(String url, int skip, int limit) {
		StringBuilder builder = new StringBuilder();
		// Every fetch builder uses this skip/limit pair, so a page is requested as an offset plus
		// a count.
		String skipAndLimitString = "&skip=" + skip + "&limit=" + limit;

		builder.append(url);
		builder.append(skipAndLimitString);
		builder.append("&");
		builder.append(getQueryForLanguage());
		builder.append("&");
		builder.append(getSelectedAlnonorType());

		return builder.toString();
	}

	/**
	 * Same as the three-argument form plus an optional sort key, appended only when non-null and
	 * not encoded.
	 */
	public String getCompleteURLForFetch(String url, int skip, int limit, String sortKey) {
		StringBuilder builder = new StringBuilder();
		String skipAndLimitString = "&skip=" + skip + "&limit=" + limit;

		builder.append(url);
		builder.append(skipAndLimitString);
		builder.append("&");
		builder.append(getQueryForLanguage());
		builder.append("&");
		builder.append(getSelectedAlnonorType());
		// A null sortKey leaves the server's default ordering.
		if (sortKey != null) {
			builder.append("&sort=");
			builder.append(sortKey);
		}

		return builder.toString();
	}

	/**
	 * Same parameters as getCompleteURLForFetch with a fixed exact=true flag added at the end.
	 */
	public String getDashboardURLForFetch(String url, int skip, int limit) {
		StringBuilder builder = new StringBuilder();
		String skipAndLimitString = "&skip=" + skip + "&limit=" + limit;

		builder.append(url);
		builder.append(skipAndLimitString);
		builder.append("&");
		builder.append(getQueryForLanguage());
		builder.append("&");
		builder.append(getSelectedAlnonorType());
		// exact=true is appended unconditionally.
		builder.append("&exact=true");

		return builder.toString();
	}

	/**
	 * Related-items request for one id: the id goes in the kid parameter, followed by paging and
	 * language but no content type. The id is inserted without URL-encoding.
	 */
	public String getRelatedAlnonorURLForFetch(String alnonorId, int skip, int limit) {
		StringBuilder builder = new StringBuilder();
		String skipAndLimitString = "&skip=" + skip + "&limit=" + limit;

		builder.append("http://gateway.service.example/V3/gifs/getRelatedKulfys");
		builder.append("?kid=");
		// Characters such as "&" in the id would split the query, since nothing is escaped.
		builder.append(alnonorId);
		builder.append(skipAndLimitString);
		builder.append("&");
		builder.append(getQueryForLanguage());

		return builder.toString();
	}

	/**
	 * Sticker-pack paging request with language parameters and no content type.
	 */
	public String getStickersURLForFetch(int skip, int limit) {
		StringBuilder builder = new StringBuilder();
		String skipAndLimitString = "&skip=" + skip + "&limit=" + limit;

		// The base ends with "?" and the paging text begins with "&", so the query starts with
		// "?&skip=".
		builder.append("http://gateway.service.example/V3/gifs/getStickerPacks?");
		builder.append(skipAndLimitString);
		builder.append("&");
		builder.append(getQueryForLanguage());
		return builder.toString();
	}

	/**
	 * Like getCompleteURLForFetch, but the content filter comes from contentType, a string
	 * resource id compared with the R.string ids. -1 or the "all" id requests all three kinds. An
	 * unrecognised id leaves "content=" with an empty value.
	 */
	public String getFilterURLForFetch(String url, int skip, int limit, int contentType, String sortKey) {
		StringBuilder builder = new StringBuilder();
		String skipAndLimitString = "&skip=" + skip + "&limit=" + limit;

		builder.append(url);
		builder.append(skipAndLimitString);
		builder.append("&");
		builder.append(getQueryForLanguage());
		builder.append("&");

		builder.append("content=");
		// -1 is the caller's marker for no filter and behaves the same as "all".
		if(contentType == -1 || contentType == R.string.all){
			builder.append("gif,video,image");
		} else if (contentType == R.string.videos) {
			builder.append("video");
		} else if (contentType == R.string.gifs) {
			builder.append("gif");
		} else if (contentType == R.string.images) {
			builder.append("image");
		}

		// The sort key is appended only when non-null and is not encoded.
		if (sortKey != null) {
			builder.append("&sort=");
			builder.append(sortKey);
		}

		return builder.toString();
	}

	private void temp() {

	}

	/**
	 * Dashboard request: baseUrl must end with "?" or "&", because "skip=" is appended without a
	 * separator. Language, content type and the recent-keyword part follow.
	 */
	public String getURLForDashobard(String baseUrl, int skip, int limit) {
		StringBuilder builder = new StringBuilder();
		// No leading "&" here, unlike the other fetch builders.
		String skipAndLimitString = "skip=" + skip + "&limit=" + limit;

		builder.append(baseUrl);
		builder.append(skipAndLimitString);
		builder.append("&");
		builder.append(getQueryForLanguage());
		builder.append("&");
		builder.append(getSelectedAlnonorType());
		// getLast5SearchKeywordQueryParam returns an empty string, so nothing is added.
		builder.append(getLast5SearchKeywordQueryParam());
		return builder.toString();
	}

	/**
	 * Trending-keyword request: the base already ends with "?", so language is the only parameter.
	 */
	public String getURLForTrendingKeywords() {
		StringBuilder builder = new StringBuilder();
		builder.append("http://gateway.service.example/V2/gifs/getTrendingKeywords?");
		builder.append(getQueryForLanguage());

		return builder.toString();
	}

	/**
	 * Onboarding-keyword request, built the same way as the trending one with only language
	 * parameters.
	 */
	public String getURLForOBTrendingKeywords() {
		StringBuilder builder = new StringBuilder();
		builder.append("http://gateway.service.example/V2/gifs/getOnboardingKeywords?");
		builder.append(getQueryForLanguage());

		return builder.toString();
	}

	/**
	 * Channel list request: paging, language and the channel key, with the key appended unencoded.
	 */
	public String getURLForAlnonorTvList(int skip, int limit, String alnonorTvKey) {
		StringBuilder builder = new StringBuilder();
		String skipAndLimitString = "skip=" + skip + "&limit=" + limit;

		builder.append("http://gateway.service.example/V2/gifs/getAlnonorTV?");
		builder.append(skipAndLimitString);
		builder.append("&");
		builder.append(getQueryForLanguage());
		// A null alnonorTvKey becomes the text "null" through string concatenation.
		builder.append("&channel=" + alnonorTvKey);

		return builder.toString();
	}

	/**
	 * Single-item request: the id is URL-encoded as UTF-8 before being appended, then language
	 * parameters follow.
	 */
	public String getURLForStoryDetail(String alnonorID) {
		StringBuilder builder = new StringBuilder();
		builder.append("http://gateway.service.example/V2/gifs/getAlnonor?id=");
		String encodedId = alnonorID;
		try {
			// A null id makes encode throw; the exception is logged and the null is appended as
			// the text "null".
			encodedId = URLEncoder.encode(alnonorID, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If encoding failed, the raw id is used.
		builder.append(encodedId);
		builder.append("&");
		builder.append(getQueryForLanguage());

		return builder.toString();
	}

	/**
	 * Adds language and content-type parameters to a tag URL that must already carry a query
	 * string.
	 */
	public String getURLForSuggestionTag(String tagURL) {
		StringBuilder builder = new StringBuilder();

		builder.append(tagURL);
		builder.append("&");
		builder.append(getQueryForLanguage());
		builder.append("&");
		builder.append(getSelectedAlnonorType());

		return builder.toString();
	}

	/**
	 * Replaces the colour list with five fixed colours. Their order fixes what indices 0 to 4
	 * return from getColor, and the count of five is the modulus every background selector wraps
	 * by.
	 */
	public void setDefaultColorList() {

		// A new list is made on each call, so repeated calls never grow it beyond five.
		listColors = new ArrayList<Integer>();

		listColors.add(Color.parseColor("#00ccff"));
		listColors.add(Color.parseColor("#00ff99"));
		listColors.add(Color.parseColor("#ff6666"));
		listColors.add(Color.parseColor("#fff35c"));
		listColors.add(Color.parseColor("#9933ff"));
	}

	/**
	 * Colour for a list position, wrapping after five: position 7 gives 7 % 5 = 2, the third
	 * colour. Negative positions are not wrapped and make get throw IndexOutOfBoundsException.
	 */
	public int getColor(int position) {

		int listSize = listColors.size();
		// Positions below the size are used directly; only positions of five or more are reduced.
		if (position >= listSize) {
			position = position % listSize;
		}

		return listColors.get(position);
	}
	
	/**
	 * Square-cornered variant of the background selector.
	 */
	public void setGifBGDrawable(SimpleDraweeView cardView, int position) {
		setGifBGDrawable(cardView, position, false);
	}

	/**
	 * Sets a drawee's background from a list position. -1 gives a transparent background and -100
	 * a black one. Any non-negative position wraps by 5 to one of five backgrounds, with rounded
	 * versions when isRound is set. Needs the colour list from the Activity constructor.
	 */
	public void setGifBGDrawable(SimpleDraweeView cardView, int position, boolean isRound) {
		
		// These markers are checked before wrapping, so they never collide with real positions.
		if (position == -1) {
			cardView.getHierarchy().setBackgroundImage(mActivity.getResources().getDrawable(R.drawable.gif_bg_transparent));
			return;
		} else if(position == -100) {
			cardView.getHierarchy().setBackgroundImage(mActivity.getResources().getDrawable(R.drawable.black_bg));
			return;
		}

		Drawable drawable = null;
		int positions = position;
		int listSize = listColors.size();
		// Example: position 12 becomes 12 % 5 = 2 and picks the third background.
		if (position >= listSize) {
			positions = position % listSize;
		}

		// Because wrapping gives 0 to 4 for any non-negative position, the default branch is
		// reached only by negatives other than -1 and -100.
		switch (positions) {

		case 0:
			drawable = isRound ? mActivity.getResources().getDrawable(R.drawable.gif_bg1_allround) :
				mActivity.getResources().getDrawable(R.drawable.gif_bg1);
			break;

		case 1:
			drawable = isRound ? mActivity.getResources().getDrawable(R.drawable.gif_bg2_allround) :
				mActivity.getResources().getDrawable(R.drawable.gif_bg2);
			break;

		case 2:
			drawable = isRound ? mActivity.getResources().getDrawable(R.drawable.gif_bg3_allround) :
				mActivity.getResources().getDrawable(R.drawable.gif_bg3);
			break;

		case 3:
			drawable = isRound ? mActivity.getResources().getDrawable(R.drawable.gif_bg4_allround) :
				mActivity.getResources().getDrawable(R.drawable.gif_bg4);
			break;

		case 4:
			drawable = isRound ? mActivity.getResources().getDrawable(R.drawable.gif_bg5_allround) :
				mActivity.getResources().getDrawable(R.drawable.gif_bg5);
			break;

		// The overlay drawable has no rounded variant, so isRound is ignored here.
		default:
			drawable = mActivity.getResources().getDrawable(R.drawable.gif_overlay);
			break;

		}

		cardView.getHierarchy().setBackgroundImage(drawable);
	}

	/**
	 * Same wrap-by-five mapping as the drawee selector, applied as a background resource on a
	 * VideoView. Only -1 is special here, so -100 falls to the overlay.
	 */
	public void setViewBGDrawable(VideoView cardView, int position) {

		// Transparent background for the -1 marker.
		if (position == -1) {
			cardView.setBackgroundResource(R.drawable.gif_bg_transparent);
			return;
		}

		int drawableId = 0;
		int positions = position;
		int listSize = listColors.size();
		if (position >= listSize) {
			positions = position % listSize;
		}

		switch (positions) {

		case 0:
			drawableId = R.drawable.gif_bg1;
			break;

		case 1:
			drawableId = R.drawable.gif_bg2;
			break;

		case 2:
			drawableId = R.drawable.gif_bg3;
			break;

		case 3:
			drawableId = R.drawable.gif_bg4;
			break;

		case 4:
			drawableId = R.drawable.gif_bg5;
			break;

		default:
			drawableId = R.drawable.gif_overlay;
			break;

		}

		cardView.setBackgroundResource(drawableId);

	}

	/**
	 * Same selection for any View, using the square-cornered drawables.
	 */
	public void setViewBGDrawable(View view, int position) {

		if (position == -1) {
			view.setBackgroundResource(R.drawable.gif_bg_transparent);
			return;
		}

		int drawableId = 0;
		int positions = position;
		int listSize = listColors.size();
		if (position >= listSize) {
			positions = position % listSize;
		}

		switch (positions) {
			case 0:
				drawableId = R.drawable.gif_bg1;
				break;

			case 1:
				drawableId = R.drawable.gif_bg2;
				break;

			case 2:
				drawableId = R.drawable.gif_bg3;
				break;

			case 3:
				drawableId = R.drawable.gif_bg4;
				break;

			case 4:
				drawableId = R.drawable.gif_bg5;
				break;

			default:
				drawableId = R.drawable.gif_overlay;
				break;
		}

		view.setBackgroundResource(drawableId);
	}

	/**
	 * Returns the resource id instead of applying it, always choosing the rounded drawables. -1
	 * gives transparent and other negatives give the overlay.
	 */
	public int getBackgroundImageResource(int position){
		int drawableId;

		if (position == -1) {
			return R.drawable.gif_bg_transparent;
		}

		int positions = position;
		int listSize = listColors.size();
		if (position >= listSize) {
			positions = position % listSize;
		}

		switch (positions) {

			case 0:
				drawableId = R.drawable.gif_bg1_allround;
				break;

			case 1:
				drawableId = R.drawable.gif_bg2_allround;
				break;

			case 2:
				drawableId = R.drawable.gif_bg3_allround;
				break;

			case 3:
				drawableId = R.drawable.gif_bg4_allround;
				break;

			case 4:
				drawableId = R.drawable.gif_bg5_allround;
				break;

			default:
				drawableId = R.drawable.gif_overlay;
				break;
		}

		return drawableId;
	}

	/**
	 * Sends a "Gif_Share" event to Flurry. The user's language and transliteration selections are
	 * read from the session on every call and added to the caller's details.
	 */
	public void logFlurryShareEvent(String shareType, String gifUrl, String gifName, String alnonorId, String alnonorTag, String contentType) {
		
		// LinkedHashMap keeps the parameters in insertion order.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("Gif_Name", gifName);
		map.put("Gif_URL", gifUrl);
		map.put("Share_Type", shareType);
		map.put("Content_type", contentType);
		map.put("alnonor_tags", alnonorTag);
		// Read fresh each time, so the event reflects the selection at the moment of sharing.
		map.put("user_language_setting", getSelectedLanguage());
		map.put("user_transliteration_setting", getSelectedTranslitearion());
		map.put("Alnonor_Id", alnonorId);
		
		FlurryAgent.logEvent("Gif_Share", map);
	}
	
	/**
	 * The event name is whatever the caller passes as clickType, with name, URL and id as
	 * parameters.
	 */
	public void logGIFClickEvent(String clickType, String gifName, String gifURL, String alnonorId) {
		
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("Gif_Name", gifName);	
		map.put("Gif_URL", gifURL);	
		map.put("Alnonor_Id", alnonorId);	
		
		FlurryAgent.logEvent(clickType, map);
	}
	
	/**
	 * "Gif_Detail" event with the same fields as the share event except the share type.
	 */
	public void logGIFDetailScreenEvent(String gifName, String gifUrl, String alnonorId, String alnonorTag, String contentType) {
		
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("Gif_Name", gifName);
		map.put("Gif_URL", gifUrl);
		map.put("Content_type", contentType);
		map.put("alnonor_tags", alnonorTag);
		map.put("user_language_setting", getSelectedLanguage());
		map.put("user_transliteration_setting", getSelectedTranslitearion());
		map.put("Alnonor_Id", alnonorId);
		
		FlurryAgent.logEvent("Gif_Detail", map);
	}
	
	
	/**
	 * Records which dashboard tag was tapped; the event name and the parameter key are both
	 * "dashboard_tag".
	 */
	public void logDashboardTagClickEvent(String tag) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("dashboard_tag", tag);
		FlurryAgent.logEvent("dashboard_tag", map);
	}
	
	/**
	 * Same pattern for tags tapped on the detail screen.
	 */
	public void logDetailTagClickEvent(String tag) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("detail_tag", tag);
		FlurryAgent.logEvent("detail_tag", map);
	}
	
	/**
	 * Story-view event with name, URL and id.
	 */
	public void logAlnonorTvScreenEvent(String storyName, String storyURL, String alnonorId) {
		
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("Story_Name", storyName);
		map.put("Story_URL", storyURL);
		map.put("Alnonor_Id", alnonorId);
		
		FlurryAgent.logEvent("Alnonor_Tv_Story", map);
	}
	
	/**
	 * Logs a rough throughput figure and the elapsed time for one response, plus the connection
	 * type. Example: 5120 bytes in 2000 ms gives 5 KB / 2.0 s = "2.5 kbps" and "2000 ms". If the
	 * calculation throws, only the network type is sent.
	 */
	public void logNetworkSpeedEvent(long startTime, long endTime, String responseString) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		long timeTook = endTime - startTime;
		
		long responseStringInKB = 0;
		try {
			if (!isAllNullOrEmpty(responseString)) {
				// Integer division by 1024, so responses under 1 KB count as 0 and the speed comes
				// out as 0.
				responseStringInKB = responseString.getBytes().length / 1024;
			}
			
			// Dividing by 1000.0 keeps the fraction; a zero duration gives a non-finite ratio
			// rather than an exception.
			double timetookInSecond = timeTook / 1000.0;
			
			// The "##.##" pattern keeps at most two decimal places.
			String speed = new DecimalFormat("##.##").format(responseStringInKB / timetookInSecond) + " kbps";
			map.put("network_speed", speed);
			map.put("network_time_taken", timeTook + " ms");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Added outside the try, so the connection type is logged even when the speed calculation
		// fails.
		map.put("network_type", Connectivity.getConnectionType(mActivity));
		
		FlurryAgent.logEvent("network", map);
	}
	
	/**
	 * Records the URL of a tapped banner under the "BANNER" event.
	 */
	public void logBannerClickEvent(String bannerURL) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("BANNER_URL", bannerURL);
		FlurryAgent.logEvent("BANNER", map);
	}
	
	/**
	 * The caller picks both the event name and the key; the count is sent as its decimal string.
	 */
	public void logFavRecentButtonClickEvent(String event, String key, int count) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put(key, String.valueOf(count));
		FlurryAgent.logEvent(event, map);
	}
	
	/**
	 * The event name is also used as the parameter key, with key as its value.
	 */
	public void logClickEvent(String event, String key) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put(event, key);
		FlurryAgent.logEvent(event, map);
	}
	
	/**
	 * The "create_meme" event carries the caller's key as its value.
	 */
	public void logCreateMemeClickEvent(String key) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("create_meme", key);
		FlurryAgent.logEvent("create_meme", map);
	}
	
	/**
	 * The "sticker_detail" event carries the caller's key as its value.
	 */
	public void logStickerEvent(String key) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("sticker_detail", key);
		FlurryAgent.logEvent("sticker_detail", map);
	}
	
	/**
	 * Passes a ready-made parameter map straight to Flurry.
	 */
	public void logEvent(String event, Map<String, String> map) {
		FlurryAgent.logEvent(event, map);
	}
	
	/**
	 * True only when there is an active network and it is Wi-Fi; no active network gives false.
	 */
	public boolean isWIFIConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
	}
	
	/**
	 * Turns a timestamp string into a short relative label. Unparseable input, future times and
	 * non-positive epoch times return null. Minute boundaries: 0 "Now", 1, 2 to 59, exactly 60, 61
	 * to 1439 hours, 1440 to 2879 yesterday, 2881 to 10079 weekday, up to 44639 date and time, up
	 * to 525599 date. Exactly 2880, and anything from 525600 on, shows the full date.
	 */
	public static String getRelativeDateTime(String listedTime, String dateFormat, String timeZone) {
		String relativeDateTime = null;

		SimpleDateFormat dateFormat2 = new SimpleDateFormat(dateFormat);
		dateFormat2.setTimeZone(TimeZone.getTimeZone(timeZone));

		Date date = null;
		try {
			date = dateFormat2.parse(listedTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A parse failure leaves date null, so the method returns null.
		if (date == null)
			return relativeDateTime;

		long createdAt = date.getTime();

		// Future instants and times at or before the epoch are rejected here.
		if (createdAt > currentDate().getTime() || createdAt <= 0) {
			return null;
		}

		// Whole minutes between now and the timestamp; the sign no longer matters because future
		// times were rejected above.
		int timeDistance = getTimeDistanceInMinutes(createdAt);

		// All four strings are computed on every call, even though only one or two are used.
		String simpleDateTime = convertDateTimeFormat(listedTime, dateFormat, "MMM dd, yyyy", timeZone);
		String simpleDate = convertDateTimeFormat(listedTime, dateFormat, "MMM dd", timeZone);
		String simpleTime = convertDateTimeFormat(listedTime, dateFormat, "hh:mm a", timeZone);
		String simpleDay = getDayFromDate(listedTime, dateFormat, timeZone);

		// Months ago
		if (timeDistance >= 44640 && timeDistance < 525600) {
			relativeDateTime = simpleDate;
			// Weeks(n) ago
		} else if (timeDistance >= 10080 && timeDistance < 44640) {
			relativeDateTime = simpleDate + " at " + simpleTime;
			// Days(n) ago
		} else if (timeDistance > 2880 && timeDistance < 10080) {
			relativeDateTime = simpleDay + " at " + simpleTime;
			// Yesterday
		} else if (timeDistance >= 1440 && timeDistance < 2880) {
			relativeDateTime = "Yesterday at " + simpleTime;
			// Hours(n) ago
		} else if (timeDistance > 60 && timeDistance < 1440) {
			// timeDistance / 60 is integer division before Math.round, so 90 minutes gives 1 and
			// the label is "1 hrs ago"; 150 gives "2 hrs ago".
			relativeDateTime = Math.round(timeDistance / 60) + " hrs ago";
			// Hour ago
		} else if (timeDistance == 60) {
			relativeDateTime = Math.round(timeDistance / 60) + " hr ago";
			// Mins(n) ago
		} else if (timeDistance > 1 && timeDistance < 60) {
			relativeDateTime = timeDistance + " mins ago";
			// Min ago
		} else if (timeDistance == 1) {
			relativeDateTime = "1  min ago";
			// Now
		} else if (timeDistance == 0) {
			relativeDateTime = "Now";
			// Otherwise the full date
		} else {
			relativeDateTime = simpleDateTime;
		}

		return relativeDateTime;
	}

	/**
	 * Returns the text after the last "/". A URL without a slash is returned whole, any query
	 * string stays attached ("abc?t=5"), and a null url makes substring throw, which is logged
	 * before null is returned.
	 */
	public String extractYoutubeId(String url) {
		String id = null;
		try {
			// lastIndexOf returns -1 when there is no slash, and -1 + 1 = 0 keeps the whole
			// string.
			id = url.substring(url.lastIndexOf("/") + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Re-formats a date string. It is parsed in timeZone, but the output formatter gets no zone,
	 * so the result is shown in the device's default zone. A parse failure returns null.
	 */
	public static String convertDateTimeFormat(String date, String fromFormat, String toFormat, String timeZone) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fromFormat);
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
		String result = null;
		try {
			Date date2 = simpleDateFormat.parse(date);
			// A fresh formatter is created here, so the parser's zone setting does not carry over.
			simpleDateFormat = new SimpleDateFormat(toFormat);
			result = simpleDateFormat.format(date2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Current instant from a default Calendar, shared by the relative-time helpers.
	 */
	public static Date currentDate() {
		return Calendar.getInstance().getTime();
	}

	/**
	 * Short weekday name for a date string. It is parsed in timeZone, but the Calendar uses the
	 * device zone, so the weekday is the device-local one. If parsing fails, date2 stays null and
	 * setTime throws NullPointerException to the caller.
	 */
	public static String getDayFromDate(String date, String dateFormat, String timeZone) {
		Calendar mCalendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
		Date date2 = null;
		try {
			date2 = simpleDateFormat.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Calendar.setTime needs a non-null Date.
		mCalendar.setTime(date2);
		String[] days = new String[] { "Sun", "Mon", "Tue", "Wed", "Thur", "Fri", "Sat" };
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the array
		// from "Sun".
		String day = days[mCalendar.get(Calendar.DAY_OF_WEEK) - 1];
		return day;
	}

	/**
	 * Absolute distance from now in whole minutes.
	 */
	private static int getTimeDistanceInMinutes(long time) {

		long timeDiff = currentDate().getTime() - time;

		// Integer division truncates, so 119 seconds count as 1 minute. The long quotient widens
		// to float for Math.round(float), which returns the int.
		return Math.round((Math.abs(timeDiff) / 1000 / 60));
	}

	/**
	 * Builds the thumbnail image address for a video id by string concatenation, without encoding
	 * the id.
	 */
	public String getYoutubeVideoImageUrl(String videoId) {
		return "http://img.youtube.com/vi/" + videoId + "/0.jpg";
	}

	/**
	 * Loads a bitmap with Glide, capped at 960x960 and cached under the CACHE_TTL signature, then
	 * sets it on imageView. Only onResourceReady writes to the view, so the view shows nothing new
	 * until the bitmap arrives.
	 */
	public void downloadBitmapImage(final Activity activity, String url, final ImageView imageView, int drawableId) {

		// Glide.with(activity) ties the request to that activity's lifecycle, so loading stops
		// when the activity is destroyed.
		Glide.with(activity)
				.load(url)
				.asBitmap()
				.placeholder(drawableId)
				.error(drawableId)
				.override(960, 960)
				.signature(new StringSignature(Constants.CACHE_TTL))
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(new SimpleTarget<Bitmap>(960, 960) {
					// The bitmap is handed over through runOnUiThread and set on the UI thread.
					@Override
					public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				});
	}

	/**
	 * Same load for a RoundedImageView, whose own shape drawing gives the rounded look.
	 */
	public void downloadBitmapImage(final Activity activity, String url, final RoundedImageView imageView, int drawableId) {

		Glide.with(activity)
				.load(url)
				.asBitmap()
				.placeholder(drawableId)
				.error(drawableId)
				.override(960, 960)
				.signature(new StringSignature(Constants.CACHE_TTL))
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(new SimpleTarget<Bitmap>(960, 960) {
					@Override
					public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				});
	}

	/**
	 * Parses a string of the form "GIPHY-URL:path?width=W&height=H" into URL, width and height
	 * fields. Example: "GIPHY-URL:p/x.gif?width=200&height=100" gives url "p/x.gif", width "200"
	 * and height "100". Width and height are read only when there are exactly three parts, in that
	 * order; otherwise they stay "". A null argument throws.
	 */
	public GiphyImageInnerDetail getGifDetailObj(String gifURL) {
		gifURL = gifURL.replace("GIPHY-URL:", "");
		// Splits on "?" or "&", so a URL with any other query parameter changes the part count.
		String[] values = gifURL.split("\\?|&");

		String url = "";
		String width = "";
		String height = "";

		if (values.length > 0) {
			url = values[0];
		}

		// The values are taken by position and only their name prefixes are stripped, so swapped
		// parameters would be read into the wrong fields.
		if (values.length == 3) {

			width = values[1].replace("width=", "");
			height = values[2].replace("height=", "");
		}

		GiphyImageInnerDetail mainObj = new GiphyImageInnerDetail();
		mainObj.setUrl(url);
		mainObj.setWidth(width);
		mainObj.setHeight(height);

		return mainObj;
	}

	/**
	 * Loads an animated image with tap-to-retry. When it arrives, the progress bar is hidden and
	 * the view's height is set to a fixed dimension. The view must sit in a RelativeLayout.
	 */
	public void downloadGIFImageUsingFresco(String imgUrl, final SimpleDraweeView view, final ProgressBar progressBar, final boolean isFromStoryScreen) {

		Uri uri = Uri.parse(imgUrl);

		ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
			@Override
			public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {

				if (imageInfo == null) {
					return;
				}

				// The progress bar is hidden only on success; a failure leaves it spinning until
				// the user taps to retry.
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				// The cast requires a RelativeLayout parent.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
				layoutParams.height = (int) mActivity.getResources().getDimension(R.dimen.idi_sangathi_gif_height);
				view.setLayoutParams(layoutParams);
			}

			@Override
			public void onFailure(String id, Throwable throwable) {
			}

			@Override
			public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
			} };

		// No old controller is reused, so each call builds a fresh controller.
		PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
				.setUri(uri)
				.setTapToRetryEnabled(true)
				.setControllerListener(controllerListener)
				.setAutoPlayAnimations(true);

		view.setController(builder.build());
	}

	/**
	 * Opens the in-app player with the id taken from the item's video URL, for a result with
	 * request code 100. If that activity cannot be started, a generic view intent for the public
	 * watch page is launched instead.
	 */
	public void playYoutubeVideo(NewsDetail newsDetailObj) {
		String videoId = "";
		try {
			// The id is extracted before the start attempt, so the fallback in the catch block
			// uses the same id.
			videoId = extractYoutubeId(newsDetailObj.getVideo());

			Intent intent = new Intent(mActivity, YoutubePlayerActivity.class);
			intent.putExtra("VIDEO_ID", videoId);
			mActivity.startActivityForResult(intent, 100);
		} catch (ActivityNotFoundException ex) {
			// This fallback launch is not guarded, so it throws if no app can view the link.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoId));
			mActivity.startActivity(intent);
		}
	}
	
	/**
	 * Keeps only ASCII letters, digits and spaces. Example: "Hi, there!" becomes "Hi there". A
	 * null input throws.
	 */
	public String removeSpecialCharacter(String input) {
		// The spaces inside the class are literal, so spaces are kept; other whitespace such as
		// tabs is removed.
		Pattern p = Pattern.compile("[^a-z A-Z 0-9]");
		Matcher m = p.matcher(input);
		input = m.replaceAll("");
		return input;
	}
	
	/**
	 * Class name of the top activity of the first running task that belongs to this app, or null
	 * when none matches, the context is null or a SecurityException is thrown.
	 */
	public static String getCurrentRunningActivity(Context context) {

		String result = null;

		try {

			if (context != null) {

				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

				// Asks for up to 100 running tasks.
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(100);

				for (Iterator<ActivityManager.RunningTaskInfo> iterator = taskInfo.iterator(); iterator.hasNext();) {

					ActivityManager.RunningTaskInfo runningTaskInfo = iterator.next();

					ComponentName componentInfo = runningTaskInfo.topActivity;

					String processName = componentInfo.getPackageName();

					// Tasks whose top activity belongs to another package are skipped.
					if (processName.equals(context.getPackageName())) {
						result = componentInfo.getClassName();
						break;
					}
				}

			}

		} catch (SecurityException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Random id from 1 to 60000 inclusive, since nextInt(60000) gives 0 to 59999. Nothing prevents
	 * two notifications from getting the same id.
	 */
	public static int getNotificationId() {
		Random random = new Random();
		return random.nextInt(60000) + 1;
	}
	
	/**
	 * Comma-joins the language names whose stored flag is "true", in the stored map's iteration
	 * order. Example: {A=true, B=false, C=true} gives "A,C". With no stored map, or with nothing
	 * selected, it returns the default_language string. Flag values must not be null.
	 */
	public String getSelectedLanguage() {

		StringBuilder builder = new StringBuilder();
		// The map lives in the session under LANGUAGE_OBJ_KEY; createLanguageMap and the language
		// screens write it.
		LanguageType languageObj = mSessionManager.getObject("LANGUAGE_OBJ_KEY", LanguageType.class);

		// First run, with nothing stored, uses the default language.
		if (languageObj == null) {
			builder.append(mActivity.getString(R.string.default_language));
		} else {
			HashMap<String, String> map = languageObj.getMap();
			Set<String> set = map.keySet();
			Iterator<String> itr = set.iterator();

			while (itr.hasNext()) {
				String language = itr.next();

				// A null flag value would throw NullPointerException here.
				if (map.get(language).equalsIgnoreCase("true")) {

					// The comma goes in only once something has been written, so the result never
					// starts with one.
					if (builder.toString().trim().length() > 0) {
						builder.append(",");
					}
					
					builder.append(language);
				}
			}

			// A stored map with every flag false also falls back to the default.
			if (builder.toString().trim().length() == 0) {
				builder.append(mActivity.getString(R.string.default_language));
			}
		}

		return builder.toString();
	}
	
	/**
	 * Like getSelectedLanguage but for the transliteration map, turning each selected name into a
	 * two-letter code (te, ta, hi, en). Selected names other than those four add no code. With no
	 * stored map the result is "", which getQueryForTranslition turns into "en".
	 */
	public String getTranslitearionForSelectedLanguage() {

		StringBuilder builder = new StringBuilder();
		// Stored under TRANSLITERATION_LANGUAGE_OBJ_KEY by setDefaultTransliterationLanguage or
		// createTransliteraionLanguageMap.
		LanguageType languageObj = mSessionManager.getObject("TRANSLITERATION_LANGUAGE_OBJ_KEY", LanguageType.class);

		if (languageObj != null && languageObj.getMap() != null) {

			HashMap<String, String> map = languageObj.getMap();
			Set<String> set = map.keySet();
			Iterator<String> itr = set.iterator();

			while (itr.hasNext()) {

				String language = itr.next();

				if (map.get(language).equalsIgnoreCase("true")) {

					if (builder.toString().trim().length() > 0) {
						builder.append(",");
					}

					// Names are compared case-insensitively with the string resources, so the
					// map's keys must come from the same resources.
					if (language.equalsIgnoreCase(mActivity.getString(R.string.telugu))) {
						builder.append("te");
					} else if (language.equalsIgnoreCase(mActivity.getString(R.string.tamil))) {
						builder.append("ta");
					} else if (language.equalsIgnoreCase(mActivity.getString(R.string.hindi))) {
						builder.append("hi");
					} else if (language.equalsIgnoreCase(mActivity.getString(R.string.english))) {
						builder.append("en");
					}
				}
			}
		}

		return builder.toString();
	}

	/**
	 * Raw selected names from the transliteration map, comma-joined; this is what the analytics
	 * events report. The result is empty when nothing is stored or selected.
	 */
	public String getSelectedTranslitearion() {

		StringBuilder builder = new StringBuilder();
		LanguageType languageObj = mSessionManager.getObject("TRANSLITERATION_LANGUAGE_OBJ_KEY", LanguageType.class);

		if (languageObj != null && languageObj.getMap() != null) {

			HashMap<String, String> map = languageObj.getMap();
			Set<String> set = map.keySet();
			Iterator<String> itr = set.iterator();

			while (itr.hasNext()) {

				String language = itr.next();

				if (map.get(language).equalsIgnoreCase("true")) {

					if (builder.toString().trim().length() > 0) {
						builder.append(",");
					}

					builder.append(language);
				}
			}
		}

		return builder.toString();
	}
	
	/**
	 * Builds the "language=...&transliteration=..." pair that every fetch URL ends with. Example:
	 * "language=a,c&transliteration=en". The language names are lower-cased but not URL-encoded.
	 */
	public String getQueryForLanguage() {

		String selectedLanguage = getSelectedLanguage();

		StringBuilder builder1 = new StringBuilder();
		builder1.append("language=");
		builder1.append(selectedLanguage.toLowerCase());

		// getQueryForTranslition is never blank, so the transliteration part is always appended.
		String query = getQueryForTranslition();
		// Since the query is never blank, this check always passes.
		if (!isAllNullOrEmpty(query)) {
			builder1.append("&" + query);
		}

		return builder1.toString();
	}

	/**
	 * Always returns a transliteration parameter: the selected codes, or "en" when none are
	 * selected.
	 */
	public String getQueryForTranslition() {

		StringBuilder builder = new StringBuilder();

		String transliteration = getTranslitearionForSelectedLanguage();
		if (!isAllNullOrEmpty(transliteration)) {
			builder.append("transliteration=");
			builder.append(transliteration.toLowerCase());
		} else {
			// Default when nothing is selected or stored.
			builder.append("transliteration=en");
		}

		return builder.toString();
	}

	/**
	 * Returns an empty string, so getURLForDashobard appends nothing for recent keywords.
	 */
	public String getLast5SearchKeywordQueryParam() {
		return "";
	}
	
	/**
	 * Builds "content=..." from the stored content-type map. Unlike the language maps, every key
	 * counts regardless of its value. Meeting the "all" key replaces everything with all three
	 * kinds and stops. With no stored map, all three are requested. Example: keys {Gifs, Videos}
	 * give "content=gif,video".
	 */
	public String getSelectedAlnonorType() {
		AlnonorType alnonorTypeObj = mSessionManager.getObject("KULFIES_TYPE", AlnonorType.class);

		StringBuilder builder = new StringBuilder();

		// With nothing stored, the request covers every kind.
		if (alnonorTypeObj != null) {

			Map<String, String> map = alnonorTypeObj.getMap();
			Set<String> set = map.keySet();

			Iterator<String> itr = set.iterator();

			while (itr.hasNext()) {
				String alnonorKey = itr.next();

				// The comma is added before the key is examined, so a key that matches none of the
				// four names still leaves a comma behind.
				if (builder.length() > 0) {
					builder.append(",");
				}
				// The "all" key discards anything collected so far, which also clears any pending
				// comma.
				if (alnonorKey.equals(mActivity.getString(R.string.all))) {
					builder = new StringBuilder();
					builder.append("gif,video,image");
					break;
				} else if (alnonorKey.equals(mActivity.getString(R.string.gifs))) {
					builder.append("gif");
				} else if (alnonorKey.equals(mActivity.getString(R.string.images))) {
					builder.append("image");
				} else if (alnonorKey.equals(mActivity.getString(R.string.videos))) {
					builder.append("video");
				}
			}
		} else {
			builder.append("gif,video,image");
		}

		StringBuilder builder1 = new StringBuilder();
		builder1.append("content=");

		try {
			builder1.append(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return builder1.toString();
	}
	
	/**
	 * Makes sure a language map exists at launch: if none is stored, the five-entry map is
	 * created. A stored map with exactly four entries gets English added as "false", bringing it
	 * to the same five entries createLanguageMap writes.
	 */
	public void checkAndSetDefaultLanguageOnLaunch() {
		
		LanguageType languageType = mSessionManager.getObject("LANGUAGE_OBJ_KEY", LanguageType.class);

		if (languageType == null) {
			createLanguageMap();
		} else {
			
			// A stored object whose map is null throws here.
			if (languageType.getMap().size() == 4) {
				languageType.getMap().put(mActivity.getString(R.string.english), "false");
				mSessionManager.putObject("LANGUAGE_OBJ_KEY", languageType);
			}
		}
	}
	
	/**
	 * True whenever any list is stored under KEY_ONBOARDING_TAGS, even an empty one.
	 */
	public boolean isPreferenceKeywordSelected() {

		List<String> preferenceKeywordList = (List<String>)mSessionManager.getObject("KEY_ONBOARDING_TAGS", List.class);

		// The raw List is cast unchecked, so the element type is not verified.
		if (preferenceKeywordList != null) {
			return true;
		}

		return false;
	}
	
	/**
	 * True when the stored language map has at least one "true" flag; false when nothing is stored
	 * or the map is null.
	 */
	public boolean isLanguageSelected() {

		LanguageType languageObj = mSessionManager.getObject("LANGUAGE_OBJ_KEY", LanguageType.class);

		if (languageObj == null || languageObj.getMap() == null) {
			return false;
		} else {

			HashMap<String, String> map = languageObj.getMap();
			Set<String> set = map.keySet();
			Iterator<String> itr = set.iterator();

			while (itr.hasNext()) {

				String key = itr.next();

				if (map.get(key).equalsIgnoreCase("true")) {
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * Stores a five-language map with every flag "false" and sets LANGUAGE_KEY_CHANGED to "true".
	 * Until the user selects something, getSelectedLanguage returns the default language.
	 */
	public void createLanguageMap() {
		LanguageType languageType = new LanguageType();
		HashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put(mActivity.getString(R.string.telugu), "false");
		map.put(mActivity.getString(R.string.hindi), "false");
		map.put(mActivity.getString(R.string.tamil), "false");
		map.put(mActivity.getString(R.string.malayalam), "false");
		map.put(mActivity.getString(R.string.english), "false");

		languageType.setMap(map);
		mSessionManager.putObject("LANGUAGE_OBJ_KEY", languageType);
		// Written as the string "true", not a boolean.
		mSessionManager.putString("LANGUAGE_KEY_CHANGED", "true");
	}

	/**
	 * Overwrites the transliteration map with four languages, English marked "true". Unlike the
	 * create methods, it does not set LANGUAGE_KEY_CHANGED.
	 */
	public void setDefaultTransliterationLanguage() {

		LanguageType languageType = new LanguageType();
		HashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put(mActivity.getString(R.string.telugu), "false");
		map.put(mActivity.getString(R.string.hindi), "false");
		map.put(mActivity.getString(R.string.tamil), "false");
		map.put(mActivity.getString(R.string.english), "true");
		languageType.setMap(map);
		mSessionManager.putObject("TRANSLITERATION_LANGUAGE_OBJ_KEY", languageType);
	}

	/**
	 * Same check as isLanguageSelected but for the transliteration map.
	 */
	public boolean isTranslitionLanguageSelected() {

		LanguageType languageObj = mSessionManager.getObject("TRANSLITERATION_LANGUAGE_OBJ_KEY", LanguageType.class);

		if (languageObj == null || languageObj.getMap() == null) {
			return false;
		} else {

			HashMap<String, String> map = languageObj.getMap();
			Set<String> set = map.keySet();
			Iterator<String> itr = set.iterator();

			while (itr.hasNext()) {

				String key = itr.next();

				if (map.get(key).equalsIgnoreCase("true")) {
					return true;
				}
			}
		}

		return false;

	}
	
	/**
	 * Rebuilds the transliteration map from the language map: all four entries start "false", then
	 * only the first selected language in iteration order is marked "true" if it is one of the
	 * four. If the first selected one is another language, nothing is marked and
	 * getQueryForTranslition falls back to "en". Also sets LANGUAGE_KEY_CHANGED.
	 */
	public void createTransliteraionLanguageMap() {

		LanguageType languageType = new LanguageType();
		HashMap<String, String> map = new LinkedHashMap<String, String>();

		map.put(mActivity.getString(R.string.telugu), "false");
		map.put(mActivity.getString(R.string.hindi), "false");
		map.put(mActivity.getString(R.string.tamil), "false");
		map.put(mActivity.getString(R.string.english), "false");

		// Read after the defaults are built, so a missing language map leaves all four false.
		LanguageType languageObj = mSessionManager.getObject("LANGUAGE_OBJ_KEY", LanguageType.class);

		if (languageObj != null && languageObj.getMap() != null) {

			HashMap<String, String> mapTemp = languageObj.getMap();
			Set<String> set = mapTemp.keySet();
			Iterator<String> itr = set.iterator();

			while (itr.hasNext()) {

				String key = itr.next();

				// The break below ends the scan at the first "true" flag, whether or not it
				// matched one of the four.
				if (mapTemp.get(key).equalsIgnoreCase("true")) {

					if (key.equalsIgnoreCase(mActivity.getString(R.string.telugu))) {
						map.put(mActivity.getString(R.string.telugu), "true");
					} else if (key.equalsIgnoreCase(mActivity.getString(R.string.tamil))) {
						map.put(mActivity.getString(R.string.tamil), "true");
					} else if (key.equalsIgnoreCase(mActivity.getString(R.string.hindi))) {
						map.put(mActivity.getString(R.string.hindi), "true");
					} else if (key.equalsIgnoreCase(mActivity.getString(R.string.english))) {
						map.put(mActivity.getString(R.string.english), "true");
					}
					// Only the first selected language is used
					break;
				}
			}
		}

		// Saved in every case, replacing any earlier transliteration choice.
		languageType.setMap(map);

		mSessionManager.putObject("TRANSLITERATION_LANGUAGE_OBJ_KEY", languageType);
		mSessionManager.putString("LANGUAGE_KEY_CHANGED", "true");
	}

	/**
	 * Plays an animated image bundled as a resource: ImageRequestBuilder turns the id into a
	 * resource URI, and autoplay starts the animation.
	 */
	public void loadGifFromLocal(SimpleDraweeView simpleDraweeView, int gifResourceId) {
		ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(gifResourceId)
				.build();

		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setUri(request.getSourceUri())
				.setAutoPlayAnimations(true)
				.build();

		simpleDraweeView.setController(controller);
	}

	/**
	 * Launches an installed app by package name in a new task. If it is not installed, the store's
	 * market link is opened, and if no app handles that, the web store page is used instead.
	 */
	public void openApp(final String packageName) {

		Intent launchIntent = mActivity.getPackageManager().getLaunchIntentForPackage(packageName);
		// getLaunchIntentForPackage returns null when the package is missing or has no launcher
		// activity.
		if (launchIntent != null) {
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(launchIntent);
		} else {
			try {
				mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
			} catch (android.content.ActivityNotFoundException ex) {
				// The web fallback is not guarded, so it throws if nothing can view it.
				mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
			}
		}
	}
	
	/**
	 * Opens a URL with whatever app handles ACTION_VIEW. ActivityNotFoundException is not caught.
	 */
	public void openUrlInBrowser(String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(url));
		mActivity.startActivity(browserIntent);
	}

	/**
	 * Reads the stored play status: "PAUSE" returns false, while "PLAY" and any other value return
	 * true. getContentURL uses true to pick the still image.
	 */
	public boolean checkForLoadingStaticImage() {

		boolean isStatic = true;
		String appGifPlayStatus = mSessionManager.getString("APP_GIF_PLAY_STATUS");

		// The stored string must not be null, or equals throws.
		if (appGifPlayStatus.equals("PAUSE")) {

			isStatic = false;

		} else  if (appGifPlayStatus.equals("PLAY")) {

			isStatic = true;
		}
		return isStatic;
	}

	/**
	 * Picks the URL to display for an item by its content type, compared case-insensitively. For
	 * "gif" the play status chooses between the still and the animated webp; for "image" the
	 * thumbnail; for "video" the video URL. Any other type, or a null item, gives null.
	 */
	public String getContentURL(SearchGIFDetail gifObj) {
		String contentURL = null;
		if (gifObj != null && !isAllNullOrEmpty(gifObj.getContent_type())) {

			if (gifObj.getContent_type().equalsIgnoreCase("gif")) {
				// A true result from checkForLoadingStaticImage selects the downsized still; false
				// selects the animated webp.
				contentURL = checkForLoadingStaticImage() ? gifObj.getDownsized_still() : gifObj.getFixed_width_downsampled_webp();
			} else if (gifObj.getContent_type().equalsIgnoreCase("image")) {
				contentURL = gifObj.getImage_thumbnail_url();
			} else if (gifObj.getContent_type().equalsIgnoreCase("video")) {
				contentURL = gifObj.getVideo_url();
			}
		}
		return contentURL;
	}

	/**
	 * Reads Settings.Secure.ANDROID_ID through the given context's content resolver.
	 */
	public String getDeviceId(Context mContext) {
		return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Width of the default display in pixels, read from the given context instead of mActivity, so
	 * it also works from the Context constructor.
	 */
	public int getDeviceWidth(Context mContext) {
		int deviceWidth = 0;
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		deviceWidth = metrics.widthPixels;
		return deviceWidth;
	}
	
	/**
	 * Height counterpart of getDeviceWidth.
	 */
	public int getDeviceHeight(Context mContext) {
		int deviceHeight = 0;
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		deviceHeight = metrics.heightPixels;
		return deviceHeight;
	}
	
	/**
	 * Guesses a MIME type from substrings of the URL, first match wins. Because matching uses
	 * contains, "a.gif.mp4" is typed as image/gif. PNG is reported as image/jpeg, null gives null,
	 * and anything unmatched gives text/plain.
	 */
	public String getDataType(String url) {
		String type = null;		
		if (url != null) {
			// Calling toString on a String returns the string itself.
			if (url.toString().contains(".wav") || url.toString().contains(".mp3")) {
				type = "audio/x-wav";
			} else if (url.toString().contains(".gif")) {
				type = "image/gif";
			} else if (url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString().contains(".png")) {
				type = "image/jpeg";
			} else if (url.toString().contains(".txt")) {
				type = "text/plain";
			} else if (url.toString().contains(".3gp") || url.toString().contains(".mpg") ||
					url.toString().contains(".mpeg") || url.toString().contains(".mpe") || url.toString().contains(".mp4") ||
					url.toString().contains(".avi")) {
				type = "video/*";
			} else {
				type = "text/plain";
			}
		}
		
		return type;
	}

	/**
	 * Shares plain text, restricted to shareApp when given, without a chooser. If no matching app
	 * exists, startActivity throws ActivityNotFoundException.
	 */
	public void shareAlnonorTvStory(String message, String shareApp) {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, message);

		if (shareApp != null) {
			shareIntent.setPackage(shareApp);
		}
		  
		mActivity.startActivity(shareIntent);
	}
	
	/**
	 * Shares a downloaded file together with a link built from contentSlug. With shareApp set, one
	 * direct intent goes to that package, adjusted for two hard-coded packages. Otherwise a
	 * chooser lists every app that accepts the share except those two packages. Both paths start
	 * for a result with RETURN_CODE_SHARE.
	 */
	public void genericShare(String filePath, String contentUrl, String shareApp, boolean isShareListAvailable, String contentSlug) {
		
		StringBuilder builder = new StringBuilder();
		builder.append("https://www.service.example/alnonor/");
		builder.append(contentSlug);
		
		// A direct share bypasses the chooser and the exclusion list below.
		if (shareApp != null) {
			
			Intent shareIntent = createShareIntent(filePath, builder.toString(), contentUrl);
			
			shareIntent.setPackage(shareApp);
			// For this package the text is cleared and the stream is replaced by Uri.parse of the
			// raw path, overriding the FileProvider URI that createShareIntent added.
			if (shareApp.equals("com.whatsapp")) {
				// The text extra is replaced with an empty string, so only the media is shared.
				shareIntent.putExtra(Intent.EXTRA_TEXT, "");
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath));
				// This later setType wins, so the final type is the content's guessed type, not
				// text/plain.
				shareIntent.setType(getDataType(contentUrl));
			} else if (shareApp.equals("com.facebook.katana") && getDataType(contentUrl).contains("video")) {
				// For the second hard-coded package with video content, a text-only intent
				// carrying just the link replaces the file share.
				shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setPackage(shareApp);
				shareIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
				shareIntent.setType("text/plain");
			}
	
			// A failed launch, such as a package that is not installed, is logged and nothing else
			// happens.
			try {
				mActivity.startActivityForResult(shareIntent, Constants.RETURN_CODE_SHARE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			// Packages left out of the chooser list.
			List<String> fbPackageList = new ArrayList<String>();
			fbPackageList.add("com.whatsapp");
			fbPackageList.add("com.facebook.katana");
			
			List<Intent> intentList = new ArrayList<Intent>();
			// This prepared intent is never passed on; queries and launches use createShareIntent.
			Intent prepareIntent = new Intent(Intent.ACTION_SEND);
	        prepareIntent.setType(getDataType(contentUrl));
	        
			// Resolves the apps that can take the share, then builds a separate intent for each,
			// since setPackage changes the intent it is called on.
			List<ResolveInfo> resInfo = mActivity.getPackageManager().queryIntentActivities(createShareIntent(filePath, builder.toString(), contentUrl), 0);
			if (!resInfo.isEmpty()) {
				for (ResolveInfo info : resInfo) {
					// A fresh intent per app, so the later changes stay on this entry only.
					Intent intent = createShareIntent(filePath, builder.toString(), contentUrl);
					boolean allowIntent = true;
					for (String packageName : fbPackageList) {
						if (info.activityInfo.packageName.equalsIgnoreCase(packageName)) {
							allowIntent = false;
							break;
						}
					}
                    
                    // For this package, video shares drop the file stream and become text only,
                    // carrying just the link.
                    if (info.activityInfo.packageName.equalsIgnoreCase("com.facebook.orca") && (getDataType(contentUrl).contains("video"))) {
						intent.setType("text/plain");
						intent.removeExtra(Intent.EXTRA_STREAM);
					}

					if (allowIntent) {
						intent.setPackage(info.activityInfo.packageName);
						intentList.add(intent);
					}
				}

				try {
					// The first entry becomes the chooser's main intent and the rest become
					// initial intents. If every resolved app was excluded, the list is empty,
					// remove(0) throws, the exception is logged and no chooser appears.
					Intent chooserIntent = Intent.createChooser(intentList.remove(0), "Select App to Share");
					// EXTRA_INITIAL_INTENTS puts these app-specific intents at the top of the
					// chooser.
					chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
					mActivity.startActivityForResult(chooserIntent, Constants.RETURN_CODE_SHARE);
				} catch (Exception ce) {
					ce.printStackTrace();
				}
				
			}
			
		}
		
	}

	/**
	 * Base share intent: MIME type guessed from the content URL, the link as text, and the file as
	 * a FileProvider content URI. If the URI cannot be made, for example for a null path or a file
	 * outside the provider's configured paths, the intent goes out without a stream.
	 */
	private Intent createShareIntent(String filePath, String contentString, String contentUrl) {
		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType(getDataType(contentUrl));
		intent.putExtra(Intent.EXTRA_TEXT, contentString);
		// The read grant lets the receiving app open the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		try {
			File newFile = new File(filePath);
			// The authority must equal the application id plus ".fileprovider", as declared for
			// the provider in the manifest.
			Uri contentUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", newFile);
			intent.putExtra(Intent.EXTRA_STREAM, contentUri);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return intent;
	}
	
	/**
	 * Plays a video muted and looping. When it is prepared, the placeholder and loading views are
	 * hidden and the video shown; both views must be non-null. A null videoView or a blank URL
	 * does nothing.
	 */
	public void playVideo(final VideoView videoView, String videoURL, final View placeholderView, final View loadingView) {
		if (videoView != null && !isAllNullOrEmpty(videoURL)) {
			videoView.setVideoURI(Uri.parse(videoURL));
			// Prepare can happen long after this call, so the views stay as they are until the
			// stream is ready.
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.setVolume(0, 0);
					mp.setLooping(true);
					placeholderView.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
					videoView.setVisibility(View.VISIBLE);
				}
			});
			// start() may be called before preparation; VideoView begins playback once prepared.
			videoView.start();
		}
	}
	
	/**
	 * Sends the notification-sound flag, the selected languages and the transliteration codes to
	 * OneSignal as tags, lower-cased. Any failure, including JSON errors, is logged and swallowed.
	 */
	public void sendLanguageSoundTagToOneSignal() {

		try {
			String selectedLanguage = getSelectedLanguage();
			JSONObject tags = new JSONObject();
			// Blank strings are passed through as they are; only non-blank ones are lower-cased.
			selectedLanguage = isAllNullOrEmpty(selectedLanguage) ? selectedLanguage : selectedLanguage.toLowerCase();
			boolean playSound = mSessionManager.getBoolean("KEY_NOTIFICATION_SOUND");

			tags.put("sound", playSound);
			tags.put("language", selectedLanguage);

			String translitearionLanguage = getTranslitearionForSelectedLanguage();
			translitearionLanguage = isAllNullOrEmpty(translitearionLanguage) ? translitearionLanguage : translitearionLanguage.toLowerCase();
			tags.put("transliteartion", translitearionLanguage);

			OneSignal.sendTags(tags);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Expands each "grid" item into one deep copy per grid URL, each with its gridURL set. A pair
	 * of blank spacer cells goes before every grid item except one at index 0. Example: [A, G(u1,
	 * u2)] gives [A, blank, blank, G@u1, G@u2]. Null or empty input gives an empty list.
	 */
	public List<SearchGIFDetail> filterListForGrid(List<SearchGIFDetail> gifsList) {
		List<SearchGIFDetail> mainGifsList = new ArrayList<SearchGIFDetail>();

		if (gifsList != null && !gifsList.isEmpty()) {

			int index = 0;
			for (SearchGIFDetail gifDetail : gifsList) {

				if (!isAllNullOrEmpty(gifDetail.getContent_type()) && gifDetail.getContent_type().equalsIgnoreCase("grid") &&
						gifDetail.getGrid() != null && !gifDetail.getGrid().isEmpty()) {

					// index counts input items, not output cells, so only a grid at the very first
					// input position skips the spacers.
					if (index > 0) {
						SearchGIFDetail blankItemGrid = new SearchGIFDetail();
						blankItemGrid.setBlankColumn(true);

						// The same blank object is added twice; both cells share one instance.
						mainGifsList.add(blankItemGrid);
						mainGifsList.add(blankItemGrid);
					}

					for (String gifURL : gifDetail.getGrid()) {
						// deepClone returns null if serialisation fails, and setGridURL would then
						// throw, so SearchGIFDetail and its fields must be Serializable.
						SearchGIFDetail tempGif = (SearchGIFDetail)deepClone(gifDetail);
						tempGif.setGridURL(gifURL);
						mainGifsList.add(tempGif);
					}
				} else {
					mainGifsList.add(gifDetail);
				}
				index++;
			}
		}

		return mainGifsList;
	}

	/**
	 * Puts a pair of blank spacer cells before a grid item whenever its image URL differs from
	 * that of the last grid group, the first grid item included. Grid items are not expanded.
	 * Example: [G1(a), G2(a), G3(b)] gives [blank, blank, G1, G2, blank, blank, G3].
	 */
	public List<SearchGIFDetail> filterListForRelatedGifGrid(List<SearchGIFDetail> gifsList) {
		List<SearchGIFDetail> mainGifsList = new ArrayList<SearchGIFDetail>();

		String lastImageUrl = null;
		if (gifsList != null && !gifsList.isEmpty()) {

			for (SearchGIFDetail gifDetail : gifsList) {

				if (!isAllNullOrEmpty(gifDetail.getContent_type()) && gifDetail.getContent_type().equalsIgnoreCase("grid") &&
						gifDetail.getGrid() != null && !gifDetail.getGrid().isEmpty()) {

					// lastImageUrl tracks only grid items, so non-grid items between two grid
					// items with the same image do not start a new group.
					if (isAllNullOrEmpty(lastImageUrl) || !lastImageUrl.equals(gifDetail.getImage_url())) {
						SearchGIFDetail blankItemGrid = new SearchGIFDetail();
						blankItemGrid.setBlankColumn(true);

						mainGifsList.add(blankItemGrid);
						mainGifsList.add(blankItemGrid);
						lastImageUrl = gifDetail.getImage_url();
						mainGifsList.add(gifDetail);
					} else {
						mainGifsList.add(gifDetail);
					}

				} else {
					mainGifsList.add(gifDetail);
				}
			}
		}

		return mainGifsList;
	}

	/**
	 * Deep-copies an object by writing it with Java serialisation and reading it back. Every
	 * object it reaches must be Serializable; otherwise the exception is logged and null is
	 * returned.
	 */
	public Object deepClone(Object object) {

		Object clonedObj = null;

		try {

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);

			// Writing an object that is not Serializable throws NotSerializableException here.
			oos.writeObject(object);
			ByteArrayInputStream bin = new ByteArrayInputStream(bos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bin);
			clonedObj = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return clonedObj;
	}
	
	/**
	 * Reads an asset as UTF-8 and joins its lines with no separator, so line breaks are lost. A
	 * missing asset or read error returns whatever was read, possibly "".
	 */
	public String readFromAssets(String filePath) {

		BufferedReader reader = null;
		StringBuilder builder = new StringBuilder();

		try {
			reader = new BufferedReader(new InputStreamReader(mActivity.getAssets().open(filePath), "UTF-8"));
			String mLine = "";
			// readLine strips line terminators, and nothing adds them back.
			while ((mLine = reader.readLine()) != null) {
				builder.append(mLine);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return builder.toString();
	}

	/**
	 * Counts how many server items a display list stands for, for use as the next skip. Blank and
	 * header cells are ignored, each ordinary item counts once, and each run of consecutive grid
	 * cells counts once. Example: [A, G, G, B] gives 3.
	 */
	public int getSkipLength(List<SearchGIFDetail> gifsList) {

		int skipLength = 0;
		boolean gridModeOn = false;

		if (gifsList != null && gifsList.size() > 0) {

			for (int i = 0; i < gifsList.size(); i++) {

				SearchGIFDetail gifObj = gifsList.get(i);

				// Null entries, spacers and headers add nothing.
				if (gifObj != null && !gifObj.isBlankColumn() && !gifObj.isHeaderColumn()) {

					// "grid" is matched after trimming and case-sensitively.
					if (gifObj.getContent_type() != null && gifObj.getContent_type().trim().equals("grid")) {

						if (!gridModeOn) {
							skipLength++;
							gridModeOn = true;
						}

					} else if (gridModeOn && gifObj.getContent_type() != null && !gifObj.getContent_type().trim().equals("grid")) {
						// The first non-grid item after a grid run counts itself and ends the run,
						// so the next grid cell starts a new count.
						skipLength++;
						gridModeOn = false;
					} else {
						skipLength++;
					}
				}
			}
		}

		return skipLength;
	}
	
	/**
	 * Bundle carrying the appsecret_proof for the current Facebook access token, or null when no
	 * one is logged in.
	 */
	public Bundle getFacebookRequestBundleWithProof(Context context) {

		Bundle parameters = new Bundle();

		// Without a token there is nothing to sign.
		if (AccessToken.getCurrentAccessToken() == null) {
			return null;
		}

		String token = AccessToken.getCurrentAccessToken().getToken();

		// The proof may be null if the HMAC fails, and it is stored as given.
		parameters.putString("appsecret_proof", generateAppSecretProof(context, token));
		return parameters;
	}

	/*
	 * Generating App Secret Proof
	 */

	public String generateAppSecretProof(Context context, String accessToken) {

		// The key is read from a string resource of the given context.
		String appSecret = context.getString(R.string.app_secret);

		try {
			// HMAC-SHA256 over the token bytes, keyed with the secret's bytes; both conversions
			// use the platform's default charset.
			Mac mac = Mac.getInstance("HmacSHA256");
			SecretKeySpec secretKey = new SecretKeySpec(appSecret.getBytes(), "HmacSHA256");
			mac.init(secretKey);
			// The 32-byte digest becomes 64 lowercase hex characters.
			byte[] digest = mac.doFinal(accessToken.getBytes());
			StringBuilder sb = new StringBuilder(digest.length * 2);
			String s;
			for (byte b : digest) {
				// Masking with 0xFF turns signed bytes into 0 to 255, so negative bytes do not
				// produce "ffffff.." prefixes.
				s = Integer.toHexString(b & 0xFF);
				// Single-digit results are padded, so byte 0x0a becomes "0a" and not "a".
				if (s.length() == 1) {
					sb.append('0');
				}
				sb.append(s);
			}
			String finalValue = sb.toString();
			
			return finalValue;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Loads an image straight into imageView with Glide, using a placeholder and error drawable, a
	 * cross-fade, fitCenter and the CACHE_TTL cache signature. Profile images are also cropped to
	 * a circle. A null activity does nothing.
	 */
	public void downloadImage(Activity activity, String imageUrl, final ImageView imageView, final boolean isProfile, int drawableId) {

		if (activity == null) {
			return;
		}

		float width = activity.getResources().getDimension(R.dimen.user_profile_image_size);
		float height = activity.getResources().getDimension(R.dimen.user_profile_image_size);

		// Glide.with(activity) ties the load to the activity's lifecycle.
		DrawableRequestBuilder<String> requestBuilder = Glide.with(activity)
				.load(imageUrl)
				.placeholder(drawableId)
				.error(drawableId)
				.signature(new StringSignature(Constants.CACHE_TTL))
				.crossFade()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.fitCenter();

		// CircleTransform is added on top of fitCenter only for profile images.
		if (isProfile) {
			requestBuilder.transform(new CircleTransform(activity)).into(imageView);
		} else {
			requestBuilder.into(imageView);
		}
	}
	
	/**
	 * Starts BrowserActivity for a result through the fragment with request code 100, so the
	 * fragment's onActivityResult receives it. The second URL goes in the "module" extra.
	 */
	public void openBrowserExcludingYoutube(AlnonorDetailFragment fragment, String url, String youtubeUrl) {

		Intent intent = new Intent(mActivity, BrowserActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("module", youtubeUrl);
		fragment.startActivityForResult(intent, 100);
	}

	/**
	 * Joins the strings with the separator. The separator is added only once the builder has
	 * content, so leading empty strings add nothing: ["", "a"] gives "a". An empty list gives ""
	 * and a null list throws.
	 */
	public String convertListToArray(List<String> hastTagsList, String seperator) {

		StringBuilder builder = new StringBuilder();

		for (String hastTag : hastTagsList) {

			// The check reads the builder's length, not the element index.
			if (builder.toString().length() > 0) {
				builder.append(seperator);
			}
			builder.append(hastTag);
		}

		return builder.toString();
	}

	/**
	 * Text after the last "." of the URL. No dot returns the whole string, and any query string
	 * stays attached: "a.jpg?w=1" gives "jpg?w=1". Null gives null.
	 */
	public String getFileExtension(String imageUrl) {

		String extension = null;
		if (imageUrl != null) {
			// lastIndexOf returns -1 when there is no dot, so the substring starts at 0.
			extension = imageUrl.substring(imageUrl.lastIndexOf(".") + 1, imageUrl.length());
		}
		return extension;
	}
	
	/**
	 * True when the text after the last dot is "mov" or "mp4", ignoring case. Blank paths give
	 * false.
	 */
	public boolean isVideoFile(String path) {

		List<String> videoFileExtension = new ArrayList<String>();

		videoFileExtension.add("mov");
		videoFileExtension.add("mp4");

		if (!isAllNullOrEmpty(path)) {

			// A path without a dot is compared whole, so "mp4" on its own counts as a video.
			String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
			if (extension != null) {

				for (String ext : videoFileExtension) {

					if (extension.equalsIgnoreCase(ext)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * True when the extension, ignoring case, is one of png, jpg, jpeg, gif, mov or mp4.
	 */
	public boolean isFileExtensionValidForUpload(String path) {

		List<String> extensionList = new ArrayList<String>();

		extensionList.add("png");
		extensionList.add("jpg");
		extensionList.add("jpeg");
		extensionList.add("gif");
		extensionList.add("mov");
		extensionList.add("mp4");

		if (!isAllNullOrEmpty(path)) {

			String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
			
			if (extension != null) {

				for (String ext : extensionList) {

					if (extension.equalsIgnoreCase(ext)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Checks the extension first and the size only if the extension passes, showing a toast for
	 * whichever check fails. It needs mActivity for the messages.
	 */
	public boolean isFileValidForUpload(String filePath) {

		boolean isFileExtensionValid = isFileExtensionValidForUpload(filePath);
		boolean isFileValid = false;
		// A rejected extension skips the size check, so at most one toast appears.
		if (isFileExtensionValid) {
			isFileValid = isFileSizeValidForUpload(filePath);
			
			if (!isFileValid) {
				showMessageInToast(mActivity.getString(R.string.error_invalid_file_size_error));
			}
		} else {
			showMessageInToast(mActivity.getString(R.string.error_invalid_file_extension_error));
		}

		return isFileValid;
	}

	/**
	 * True when the file is at most Constants.MAX_SIZE_OF_FILE bytes. File.length returns 0 for a
	 * missing file, so a path that does not exist passes this check.
	 */
	public boolean isFileSizeValidForUpload(String filePath) {
		try {
			File file = new File(filePath);
			// A null path makes the File constructor throw; the exception is logged and false
			// returned.
			long sizeInBytes = file.length();

			if (sizeInBytes <= Constants.MAX_SIZE_OF_FILE) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Makes each string in links clickable and bold at its first occurrence in the view's text,
	 * using the span at the same index. The arrays must be the same length, and every link must
	 * appear in the text or indexOf returns -1 and setSpan throws.
	 */
	public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
		SpannableString spannableString = new SpannableString(textView.getText());
		for (int i = 0; i < links.length; i++) {
			ClickableSpan clickableSpan = clickableSpans[i];
			String link = links[i];

			// Only the first occurrence of each link is styled.
			int startIndexOfLink = textView.getText().toString().indexOf(link);
			// EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
			spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndexOfLink, startIndexOfLink + link.length(), 0);
		}
		// Without LinkMovementMethod the clickable spans would not receive taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(spannableString, TextView.BufferType.SPANNABLE);
	}

	/**
	 * First and last name from the stored Facebook data, joined by a space only when both exist.
	 * Missing data gives "".
	 */
	public String getFacebookUserName() {
		FacebookData facebookData = mSessionManager.getObject("FACEBOOK_OBJ_KEY", FacebookData.class);
		StringBuilder builder = new StringBuilder();
		if (facebookData != null) {
			if (!isAllNullOrEmpty(facebookData.getFirstName())) {
				builder.append(facebookData.getFirstName());
			}
			if (!isAllNullOrEmpty(facebookData.getLastName())) {
				if (builder.toString().trim().length() > 0) {
					builder.append(" ");
				} 
				builder.append(facebookData.getLastName());
			}
		}

		return builder.toString();
	}

	/**
	 * Stored Facebook email, or null when there is no data or no email.
	 */
	public String getFacebookUserEmailId() {

		FacebookData facebookData = mSessionManager.getObject("FACEBOOK_OBJ_KEY", FacebookData.class);
		if (facebookData != null && facebookData.getEmail() != null) {
			return facebookData.getEmail();
		}

		return null;
	}

	/**
	 * Increments the stored share counter by one.
	 */
	private void updateShareCount() {
		int shareCount = mSessionManager.getInt("SHARE_COUNT");

		/** Increase share count */
		mSessionManager.putInt("SHARE_COUNT", ++shareCount);
	}

	/**
	 * Offers the rating dialog before a share is counted. It uses the count that this call will
	 * store: at 2, 5, 7 and then every third value up to 46. The dialog is not offered once the
	 * user rated or refused, or while one is already showing. The counter is incremented on every
	 * call either way.
	 */
	public void showRateDialog() {

		// Adding one here matches the value updateShareCount stores at the end of this call.
		int sharCountPlusOne = mSessionManager.getInt("SHARE_COUNT") + 1;

		/*  Checking from session if Rate dialog is displayed once or not */
		boolean isRateDialogDisplayed = mSessionManager.getBoolean("IS_RATE_POPUP_SHOWN");

		/*  Checking from session if user selected Never rate or not */
		boolean neverRatePopUp = mSessionManager.getBoolean("NEVER_RATE_POP_UP");

		// Both stored flags are read as false when unset, so a new install qualifies.
		if (!isRateDialogDisplayed && !neverRatePopUp && (mAlertRatePopup == null || !mAlertRatePopup.isShowing())) {

			// Example: a stored count of 4 makes this 5, which is listed, so the dialog shows.
			// After 46 the list has no more values and it never shows again.
			if (sharCountPlusOne == 2 || sharCountPlusOne == 5 || sharCountPlusOne == 7 || sharCountPlusOne == 10 || sharCountPlusOne == 13
					|| sharCountPlusOne == 16 || sharCountPlusOne == 19 || sharCountPlusOne == 22 || sharCountPlusOne == 25 || sharCountPlusOne == 28
					|| sharCountPlusOne == 31 || sharCountPlusOne == 34 || sharCountPlusOne == 37 || sharCountPlusOne == 40 || sharCountPlusOne == 43
					|| sharCountPlusOne == 46) {

				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setMessage(R.string.rta_dialog_message);
				builder.setCancelable(true);
				builder.setPositiveButton(R.string.rta_dialog_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						// Rating sets IS_RATE_POPUP_SHOWN, so the dialog is never offered again.
						mSessionManager.putBoolean("IS_RATE_POPUP_SHOWN", true);

						String opt1PackageName = mActivity.getPackageName();
						try {
							String url = "https://play.google.com/store/apps/details?id=" + opt1PackageName;
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							mActivity.startActivity(i);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				builder.setNegativeButton(R.string.rta_dialog_no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						// Choosing No sets NEVER_RATE_POP_UP, which also stops future prompts.
						mSessionManager.putBoolean("NEVER_RATE_POP_UP", true);
					}
				});

				builder.setNeutralButton(R.string.rta_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Cancel stores nothing, so the dialog can reappear at the next listed
						// count.
						dialog.cancel();
					}
				});

				mAlertRatePopup = builder.create();
				mAlertRatePopup.show();
			}
		}

		// Runs whether or not a dialog was shown, so the counter advances once per share.
		updateShareCount();
	}

	/**
	 * Looks up the file-system path behind a content URI through the media DATA column. It returns
	 * null for a null URI, an empty result or any error.
	 */
	public String getRealPathFromURI(Uri contentUri) {

		String result = null;
		try {

			if (contentUri != null) {

				String[] projection = {MediaStore.Images.Media.DATA};

				// loadInBackground runs the query on the calling thread, so this blocks the caller
				// while the query runs.
				CursorLoader loader = new CursorLoader(mActivity.getApplicationContext(), contentUri, projection, null, null, null);
				Cursor cursor = loader.loadInBackground();

				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// On an empty cursor moveToFirst fails, getString throws, and the result stays
				// null through the catch.
				cursor.moveToFirst();
				result = cursor.getString(column_index);
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns the 20-item page that holds currentPosition. Example: 45 gives page 2, indices 40 to
	 * 59, cut short at the end of the list. -2 returns the whole input list.
	 */
	public List<SearchGIFDetail> filterListForDetailScreen(List<SearchGIFDetail> gifsList, int currentPosition) {

		// -2 is the caller's marker for no paging.
		if (currentPosition == -2) {
			return gifsList;
		}

		List<SearchGIFDetail> mainHashList = new ArrayList<SearchGIFDetail>();

		try {

			// Integer division truncates toward zero, so -1 gives page 0; -25 gives page -1 and
			// start -20, which makes get throw, leaving an empty result through the catch.
			int pageNumberDiff = currentPosition / 20;
			int startPosition = 20 * pageNumberDiff;

			if (gifsList != null && !gifsList.isEmpty()) {

				// Stops at either the page end or the list end.
				for (int i = startPosition; i < (startPosition + 20) && gifsList.size() > i; i++) {
					mainHashList.add(gifsList.get(i));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mainHashList;
	}

	/**
	 * Sends a legacy install-shortcut broadcast that opens SplashActivity with the app name and
	 * launcher icon. KEY_APP_SHORTCUT makes it run only once per install.
	 */
	public void createAppShortcut() {

		// The flag is set after the broadcast, not on confirmation from the launcher.
		boolean isAlreadyAdded = mSessionManager.getBoolean("KEY_APP_SHORTCUT");
		if (isAlreadyAdded) {
			return;
		}

		Intent shortcutIntent = new Intent(mActivity, SplashActivity.class);
		shortcutIntent.setAction(Intent.ACTION_MAIN);

		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mActivity.getString(R.string.app_name));

		Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(mActivity, R.mipmap.ic_launcher);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		// The action string is the launcher's shortcut-install broadcast; only launchers that
		// listen for it add the icon.
		intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		mActivity.sendBroadcast(intent);

		// Recorded even if no launcher acted on the broadcast.
		mSessionManager.putBoolean("KEY_APP_SHORTCUT", true);
	}
	
	/**
	 * Copies src over dst with a channel transfer. A missing source does nothing, an existing dst
	 * is truncated and overwritten, and any I/O error is logged and swallowed.
	 */
	public void copyFile(File src, File dst) {

		try {
			/* Let chk whether we have source is present or not */
			if (!src.exists()) {
				return;
			}

			FileInputStream inputStream = new FileInputStream(src);
			FileChannel src1 = inputStream.getChannel();
			FileOutputStream outputStream = new FileOutputStream(dst);
			FileChannel dst1 = outputStream.getChannel();

			if (dst1 != null && src1 != null) {
				// transferFrom copies src1.size() bytes starting at offset 0 in the destination.
				dst1.transferFrom(src1, 0, src1.size());
			}

			if (src1 != null) {
				src1.close();
			}

			if (dst1 != null) {
				dst1.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts dp to pixels with the system display density, truncating. Example: 3 dp at density
	 * 1.5 is 4.5, which gives 4.
	 */
	public static int dpToPx(int dp) {

		float density = Resources.getSystem().getDisplayMetrics().density;
		// The cast truncates instead of rounding.
		int px = (int) (dp * density);

		return px;
	}

	/**
	 * Pixels to dp, truncating: 5 px at density 1.5 is 3.33, which gives 3.
	 */
	public static int pxToDp(int px) {

		float density = Resources.getSystem().getDisplayMetrics().density;
		int dp = (int) (px / density);

		return dp;
	}

	/**
	 * True when more than 24 whole hours have passed since postedDate. Hours are truncated, so 24
	 * h 59 min counts as 24 and is not expired; 25 h is. A future date gives a negative
	 * difference, which is not expired.
	 */
	public boolean isExpiredStatus(Date postedDate) {

		/* Get the current date */
		Calendar cal = Calendar.getInstance();
		Date now = cal.getTime();

		/* Find the difference between posted time and current time */
		long diff = now.getTime() - postedDate.getTime();
		// toHours truncates toward zero.
		long diffHours = TimeUnit.MILLISECONDS.toHours(diff);

		/* Chk whether > 24 hours or not */
		return diffHours > 24;
	}

	/**
	 * Advances the update-popup session counter while the user's later choice is stored, and
	 * otherwise resets it to 0.
	 */
	public void updateSessionCountForUpdatePopup() {

		int sessionCount = mSessionManager.getInt("APP_UPDATE_SESSION_COUNT");
		boolean shouldShowPopup = mSessionManager.getBoolean("APP_UPDATE_LATER_OPTION_CHOOSE");

		// The flag is read as false when unset, so the counter stays at 0 until "later" has been
		// chosen.
		if (shouldShowPopup) {
			mSessionManager.putInt("APP_UPDATE_SESSION_COUNT", ++sessionCount);
		} else {
			mSessionManager.putInt("APP_UPDATE_SESSION_COUNT", 0);
		}
	}

	/**
	 * True when the stored counter is a multiple of 5, zero included, so a counter reset to 0
	 * shows the popup. Showing clears the later flag, so updateSessionCountForUpdatePopup resets
	 * the counter afterwards. After choosing later, counts 1 to 4 skip the popup and 5 shows it.
	 */
	public boolean isToShowAppUpdatePopup() {

		boolean isToShowUpdatePopup = false;

		int sessionCount = mSessionManager.getInt("APP_UPDATE_SESSION_COUNT");

		// The counter is only read here; it is not reset.
		if (sessionCount % 5 == 0) {
			isToShowUpdatePopup = true;
			mSessionManager.putBoolean("APP_UPDATE_LATER_OPTION_CHOOSE", false);
		}

		return isToShowUpdatePopup;
	}

	/**
	 * Returns the sticker folder inside the app's internal files directory, creating it if needed.
	 */
	public static String getStickerDownloadPath(Context context) {
		String root = context.getFilesDir().toString();
		File f = new File(root + "/Alnonor/Stickers/");
		f.mkdirs();
		return f.getAbsolutePath();
	}

	/**
	 * Recursively deletes every file below dir. Subfolders are emptied but kept, and dir itself is
	 * never removed. A null or missing dir does nothing.
	 */
	public void deleteAllFilesOfFolder(File dir) {

		try {
			if (dir == null || !dir.exists()) {
				return;
			}

			// listFiles returns null for something that is not a directory, and the loop would
			// then throw; the catch below logs it.
			File[] files = dir.listFiles();

			for (File file : files) {

				if (file.isDirectory()) {
					// Recursion empties the subfolder, but the subfolder itself stays because
					// delete is called only on files.
					deleteAllFilesOfFolder(file);
				} else {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Choices are kept in fields (aspect, frame mode, colour, style, font, overlays, tags), while
 * sizes are read back from the seek bars when the query is built. Each control writes its field
 * and updates the canvas at once, and buildSubmitQuery reads everything in one pass. Submitting
 * ties the socket, the timer and mSubmitQuery together: submit builds the query, connects and
 * starts the timer, the client sends and restarts the timer, and onDestroyView stops both.
 */
package com.alnonor.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alnonor.R;
import com.alnonor.customview.ColorPicker;
import com.alnonor.customview.ColorPickerText;
import com.alnonor.customview.FontsAdapter;
import com.alnonor.customview.MemeImage;
import com.alnonor.customview.MemeTag;
import com.alnonor.customview.MemeText;
import com.alnonor.model.TextStyle;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.util.Constants;
import com.alnonor.util.MemeConstants;
import com.dalberia.exoplayerview.media.SimpleMediaSource;
import com.dalberia.exoplayerview.ui.ExoVideoView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import org.java_websocket.drafts.Draft_6455;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Meme editor for the item under "GIPHY_DETAIL_KEY", shown by CreateMemeActivity. The item's clip
 * loops in a canvas (videoLayout) of the chosen aspect, or of the clip's own shape without a frame,
 * filled with the canvas colour, and may be scaled down inside it. One text and one image (loaded
 * from a URL) can be laid over it. "Create" moves on to title, tags and languages; submit sends
 * the description to the meme factory over MemeSocketClient and shows its progress.
 */
public class CreateMemeFragment extends MasterFragment implements SeekBar.OnSeekBarChangeListener, TextWatcher {
    /**
     * Milliseconds of silence, 20 s, before errorTimer gives up. The tick interval equals the
     * total, so only onFinish matters.
     */
    private static final long SERVER_TIMEOUT = 20000;
    /**
     * Passed to MemeSocketClient together with the factory URI when submit creates it.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final float UNMARKED_ALPHA = 0.4f;

    RelativeLayout videoLayout;
    RelativeLayout videoArea;
    ExoVideoView mVideoView;
    RelativeLayout llMain;
    LinearLayout llTrim;
    LinearLayout llCanvas;
    LinearLayout llText;
    LinearLayout llImageSelect;
    LinearLayout llImageControl;
    LinearLayout llSubmit;
    LinearLayout llProgress;
    Button btnCreate;
    LinearLayout llAspect;
    LinearLayout llNoFrame;
    SeekBar sbVideoSize;
    ColorPicker cpCanvas;
    SeekBar sbTextSize;
    ColorPickerText textStyle;
    EditText etText;
    LinearLayout llFonts;
    ImageView ivTrash;
    Button btnImageSelect;
    EditText etImageUrl;
    SeekBar sbImageSize;
    ImageView ivImageTrash;
    EditText etTitle;
    EditText etTags;
    LinearLayout llSupposed;
    LinearLayout llTags;
    Button btnSubmit;
    CheckBox cbHindi;
    CheckBox cbTamil;
    CheckBox cbTelugu;
    CheckBox cbEnglish;
    ProgressBar pbProgress;
    TextView tvProgressHint;

    final String LOG_TAG = CreateMemeFragment.class.getName();
    /**
     * The host activity. MasterFragment's mActivity is set only under HomeActivity, and
     * MemeSocketClient and ShareUrlRunnable reach the host through this one.
     */
    Activity mActivity;
    /**
     * Started on submit and restarted by MemeSocketClient on every uuid or progress message; it
     * runs out when the factory stays silent that long.
     */
    final CountDownTimer errorTimer = new CountDownTimer(SERVER_TIMEOUT, SERVER_TIMEOUT) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Closes the connection, then swaps the progress panel back for the editor so the user
            // can submit again.
            mSocketClient.close();
            Toast.makeText(mActivity, R.string.meme_server_no_answer, Toast.LENGTH_SHORT).show();
            llProgress.setVisibility(View.GONE);
            llMain.setVisibility(View.VISIBLE);
        }
    };

    private SearchGIFDetail mItem;
    private int mAspectPosition;
    private boolean mNoFrame;
    /**
     * Starts at the first colour and the first style, matching the swatches the two pickers mark
     * at first.
     */
    private int mCanvasColor = MemeConstants.colors[0];
    private TextStyle mTextStyle = MemeConstants.textStyles[0];
    private int mFontPosition;
    /**
     * Null until the first character is typed and again after removeText; every text control
     * checks it before use.
     */
    private MemeText mMemeText;
    private MemeImage mMemeImage;
    /**
     * Tags in the order added, without duplicates, at most Constants.MAX_NO_OF_TAGS.
     */
    private final List<String> mTags = new ArrayList<>();
    private MemeSocketClient mSocketClient;
    /**
     * Carries the query from submit to the socket thread's send.
     */
    private String mSubmitQuery;

    public static CreateMemeFragment getInstance() {
        return new CreateMemeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken at attach time, so it is already set before any control handler or background
        // thread uses it.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_meme, container, false);
        ButterKnife.bind(this, rootView);
        // Arguments must carry a SearchGIFDetail under this key. Everything below reads mItem,
        // setUpTags included, so it is read first.
        mItem = (SearchGIFDetail) getArguments().getSerializable("GIPHY_DETAIL_KEY");

        mVideoView.setControllerDisplayMode(0);
        // FIT keeps the whole clip visible inside videoArea, with bars where its shape differs.
        mVideoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        if (mItem.getVideo_url() != null) {
            // Without a video URL nothing plays, but the canvas controls still work.
            mVideoView.play(new SimpleMediaSource(mItem.getVideo_url()), true);
            mVideoView.getPlayer().setRepeatMode(Player.REPEAT_MODE_ONE);
        }

        setUpCanvasControls();
        setUpTextControls();
        sbImageSize.setOnSeekBarChangeListener(this);
        btnImageSelect.setOnClickListener(v -> loadImage(etImageUrl.getText().toString().trim()));
        ivImageTrash.setOnClickListener(v -> removeImage());
        btnCreate.setOnClickListener(v -> showSubmitStep());
        setUpTags();
        btnSubmit.setOnClickListener(v -> submit());
        return rootView;
    }

    private void setUpCanvasControls() {
        for (int i = 0; i < MemeConstants.aspects.length; i++) {
            final int position = i;
            TextView aspect = new TextView(mActivity);
            aspect.setText(MemeConstants.aspects[i].x + ":" + MemeConstants.aspects[i].y);
            aspect.setTextColor(Color.WHITE);
            int padding = Math.round(12 * getResources().getDisplayMetrics().density);
            aspect.setPadding(padding, padding, padding, padding);
            aspect.setOnClickListener(v -> selectAspect(position));
            // Labels are added in array order, so a child's index in llAspect equals its aspect
            // position, which mark relies on.
            llAspect.addView(aspect);
        }
        llNoFrame.setOnClickListener(v -> selectNoFrame());
        // Starts with the first ratio marked and the canvas sized to it.
        selectAspect(0);
        sbVideoSize.setOnSeekBarChangeListener(this);
        setCanvasColor(mCanvasColor);
        cpCanvas.setOnPickListener(position -> setCanvasColor(MemeConstants.colors[position]));
    }

    private void setUpTextControls() {
        etText.addTextChangedListener(this);
        sbTextSize.setOnSeekBarChangeListener(this);
        // The style applies at once to a text already on the canvas and is kept for a text that
        // afterTextChanged adds later.
        textStyle.setOnPickListener(position -> {
            mTextStyle = MemeConstants.textStyles[position];
            applyTextStyle();
        });
        // Each row shows its font's file name in that font.
        FontsAdapter fontsAdapter = new FontsAdapter(mActivity);
        for (int i = 0; i < fontsAdapter.getCount(); i++) {
            final int position = i;
            // The adapter only inflates rows and is never attached, so its rows become plain
            // children of llFonts in font order.
            View row = fontsAdapter.getView(i, null, llFonts);
            // The label is the asset path between the last slash and the last dot, for example
            // "fonts/Bold.ttf" shows "Bold". Each path must have a dot after its last slash.
            String font = MemeConstants.fonts[i];
            ((TextView) row.findViewById(R.id.rowTV)).setText(font.substring(font.lastIndexOf('/') + 1, font.lastIndexOf('.')));
            row.setOnClickListener(v -> selectFont(position));
            llFonts.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mark(llFonts, mFontPosition);
        ivTrash.setOnClickListener(v -> removeText());
    }

    /**
     * The item's categories are offered as tags; a tap adds one like a typed tag.
     */
    private void setUpTags() {
        // Any editor action, such as Done on the keyboard, adds the typed tag and clears the box;
        // addTag ignores a blank entry.
        etTags.setOnEditorActionListener((v, actionId, event) -> {
            addTag(etTags.getText().toString().trim());
            etTags.setText("");
            return true;
        });
        if (mItem.getCategory() != null) {
            for (String category : mItem.getCategory()) {
                MemeTag suggestion = new MemeTag(mActivity, category, false);
                // addTag ignores a suggestion already in the list, and the suggestion itself stays
                // on offer.
                suggestion.setOnClickListener(v -> addTag(category));
                llSupposed.addView(suggestion);
            }
        }
    }

    private void selectAspect(int position) {
        // Picking a ratio turns no-frame mode off, so the two modes exclude each other.
        mAspectPosition = position;
        mNoFrame = false;
        mark(llAspect, position);
        llNoFrame.setAlpha(UNMARKED_ALPHA);
        setCanvasShape(MemeConstants.aspects[position].x, MemeConstants.aspects[position].y);
    }

    /**
     * Without a frame the canvas takes the clip's own shape, or a square when the item has no size.
     */
    private void selectNoFrame() {
        mNoFrame = true;
        mark(llAspect, -1);
        llNoFrame.setAlpha(1f);
        // Clamped to 1 so that an item reporting 0 for a side neither divides by zero nor gives an
        // empty canvas; a 0 by 0 item becomes a 1:1 square.
        setCanvasShape(Math.max(mItem.getWidth(), 1), Math.max(mItem.getHeight(), 1));
    }

    /**
     * Fits a canvas of width:height into a square as wide as the screen.
     */
    private void setCanvasShape(int width, int height) {
        int side = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
        // The longer side takes the full screen width. On a 1080 px wide screen, 16:9 gives 1080
        // by 607 and 9:16 gives 607 by 1080, because integer division rounds down.
        params.width = width >= height ? side : side * width / height;
        params.height = width >= height ? side * height / width : side;
        videoLayout.setLayoutParams(params);
    }

    private void setCanvasColor(int color) {
        mCanvasColor = color;
        videoLayout.setBackgroundColor(color);
    }

    private void selectFont(int position) {
        mFontPosition = position;
        mark(llFonts, position);
        // Without a text only the choice is stored; afterTextChanged reads mFontPosition when it
        // creates one.
        if (mMemeText != null) {
            mMemeText.setmFont(Typeface.createFromAsset(mActivity.getAssets(), MemeConstants.fonts[position]));
        }
    }

    private static void mark(ViewGroup group, int position) {
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setAlpha(i == position ? 1f : UNMARKED_ALPHA);
        }
    }

    /**
     * Typing into an empty editor puts a text on the canvas with the chosen size, style and font.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The editor keeps a single text; later edits only change its string.
        if (mMemeText == null) {
            // Needed because removeText clears the editor, which calls back here with empty text
            // after the overlay is gone. Without this check a blank overlay would come back.
            if (s.length() == 0) {
                return;
            }
            mMemeText = new MemeText(mActivity);
            // The new text takes the current slider size, style and font, so choices made before
            // typing are kept.
            mMemeText.setmSize(sbTextSize.getProgress());
            mMemeText.setmFont(Typeface.createFromAsset(mActivity.getAssets(), MemeConstants.fonts[mFontPosition]));
            applyTextStyle();
            videoLayout.addView(mMemeText, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Clearing the editor by hand leaves an empty text on the canvas; only the trash button
        // removes it.
        mMemeText.setmText(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private void applyTextStyle() {
        if (mMemeText != null) {
            mMemeText.setmColor(mTextStyle.color);
            mMemeText.setmBorderColor(mTextStyle.border);
            mMemeText.setmBorderSize(mTextStyle.borderSize);
            // A style with border size 0 turns the outline off instead of drawing it 0 thick.
            mMemeText.setmBorder(mTextStyle.borderSize > 0);
        }
    }

    private void removeText() {
        if (mMemeText != null) {
            videoLayout.removeView(mMemeText);
            mMemeText = null;
        }
        etText.setText("");
    }

    /**
     * Video size scales the clip inside the canvas (100 fills it); text and image sizes go to
     * their overlays.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == sbVideoSize) {
            // fromUser is not checked, so a setProgress from code scales too. Progress 50 halves
            // the clip around its centre, the View default pivot, and leaves canvas colour around
            // it.
            videoArea.setScaleX(progress / 100f);
            videoArea.setScaleY(progress / 100f);
        } else if (seekBar == sbTextSize && mMemeText != null) {
            mMemeText.setmSize(progress);
        } else if (seekBar == sbImageSize && mMemeImage != null) {
            mMemeImage.setmSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Downloads and decodes the image off the main thread, then lays it on the canvas.
     */
    private void loadImage(String url) {
        // Network access is not allowed on the main thread, so the download runs on a plain thread
        // and only the result goes back.
        new Thread(() -> {
            Bitmap bitmap = null;
            // An empty or malformed URL throws MalformedURLException, which is an IOException, so
            // it ends here like a failed download, with bitmap still null.
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            final Bitmap image = bitmap;
            mActivity.runOnUiThread(() -> showImage(url, image));
        }).start();
    }

    private void showImage(String url, Bitmap bitmap) {
        // Also reached when the data is not an image, because decodeStream then returns null.
        if (bitmap == null) {
            Toast.makeText(mActivity, R.string.meme_image_error, Toast.LENGTH_SHORT).show();
            return;
        }
        mMemeImage = new MemeImage(mActivity);
        mMemeImage.setmBitmap(bitmap);
        mMemeImage.setFileName(url);
        mMemeImage.setmSize(sbImageSize.getProgress());
        mMemeImage.setDefaultPos();
        videoLayout.addView(mMemeImage, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hiding the select panel keeps a second image from being loaded over this one, since only
        // one mMemeImage is tracked.
        llImageSelect.setVisibility(View.GONE);
        llImageControl.setVisibility(View.VISIBLE);
    }

    private void removeImage() {
        // Reached only from the trash button of the control panel, which is visible only while an
        // image is shown, so mMemeImage is set here.
        videoLayout.removeView(mMemeImage);
        mMemeImage.recycle();
        mMemeImage = null;
        llImageControl.setVisibility(View.GONE);
        llImageSelect.setVisibility(View.VISIBLE);
    }

    private void addTag(String tag) {
        // Matching is exact and case-sensitive, so "Cat" and "cat" are two tags; blanks and
        // repeats are dropped silently.
        if (tag.isEmpty() || mTags.contains(tag)) {
            return;
        }
        if (mTags.size() >= Constants.MAX_NO_OF_TAGS) {
            Toast.makeText(mActivity, R.string.max_tag_error, Toast.LENGTH_SHORT).show();
            return;
        }
        mTags.add(tag);
        MemeTag chip = new MemeTag(mActivity, tag, true);
        // The chip's button removes the tag from both the list and the row, which frees a place
        // under the limit.
        chip.getButton().setOnClickListener(v -> {
            mTags.remove(tag);
            llTags.removeView(chip);
        });
        llTags.addView(chip);
    }

    private void showSubmitStep() {
        // Hides the editing panels while the canvas and its overlays stay on screen.
        for (View panel : new View[]{llCanvas, llText, llImageSelect, llImageControl, btnCreate}) {
            panel.setVisibility(View.GONE);
        }
        llSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * The query is built here on the main thread and sent by sendSubmitQuery() once the factory
     * has given its uuid.
     */
    private void submit() {
        try {
            // Built first, so a JSON failure stops submit before any view changes or any
            // connection is made.
            mSubmitQuery = buildSubmitQuery();
            mSocketClient = new MemeSocketClient(this, new URI(MemeConstants.FACTORY_SERVER_URL), new Draft_6455(), null, CONNECT_TIMEOUT);
        } catch (JSONException | URISyntaxException e) {
            // Either failure leaves the editor as it was, with nothing shown to the user.
            e.printStackTrace();
            return;
        }
        llMain.setVisibility(View.GONE);
        pbProgress.setProgress(0);
        llProgress.setVisibility(View.VISIBLE);
        // submit makes a new client every time, so a retry after a timeout never reuses a closed
        // connection.
        mSocketClient.connect();
        // The timer runs from the connect call, so a factory that never answers ends the wait
        // after SERVER_TIMEOUT.
        errorTimer.start();
    }

    /**
     * Called by MemeSocketClient on its own thread.
     */
    void sendSubmitQuery() {
        // mSubmitQuery was written before connect() started the client's thread, so it is already
        // set here.
        mSocketClient.send(mSubmitQuery);
    }

    private String buildSubmitQuery() throws JSONException {
        JSONObject query = new JSONObject();
        query.put("alnonorId", mItem.getAlnonor_id());
        query.put("videoUrl", mItem.getVideo_url());
        Point aspect = MemeConstants.aspects[mAspectPosition];
        // Sent even in no-frame mode, where it holds the last ratio picked, because noFrame is
        // sent beside it.
        query.put("aspect", aspect.x + ":" + aspect.y);
        query.put("noFrame", mNoFrame);
        query.put("videoSize", sbVideoSize.getProgress());
        query.put("canvasColor", toHex(mCanvasColor));
        if (mMemeText != null) {
            JSONObject text = new JSONObject();
            text.put("text", mMemeText.getmText());
            text.put("size", mMemeText.getmSize());
            text.put("color", toHex(mMemeText.getmColor()));
            text.put("border", mMemeText.getmBorder());
            text.put("borderColor", toHex(mMemeText.getmBorderColor()));
            text.put("borderSize", mMemeText.getmBorderSize());
            text.put("font", MemeConstants.fonts[mFontPosition]);
            text.put("relX", mMemeText.getRelX());
            text.put("relY", mMemeText.getRelY());
            query.put("text", text);
        }
        if (mMemeImage != null) {
            JSONObject image = new JSONObject();
            image.put("url", mMemeImage.getFileName());
            image.put("size", mMemeImage.getmSize());
            image.put("relX", mMemeImage.getRelX());
            image.put("relY", mMemeImage.getRelY());
            query.put("image", image);
        }
        query.put("title", etTitle.getText().toString().trim());
        query.put("tags", new JSONArray(mTags));
        JSONArray languages = new JSONArray();
        // Boxes and names are matched by index, so the two arrays must keep the same order.
        CheckBox[] boxes = {cbHindi, cbTamil, cbTelugu, cbEnglish};
        int[] names = {R.string.hindi, R.string.tamil, R.string.telugu, R.string.english};
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i].isChecked()) {
                // Languages are sent as the app's string resources, so they follow the current
                // locale's translation.
                languages.put(getString(names[i]));
            }
        }
        query.put("languages", languages);
        return query.toString();
    }

    private static String toHex(int color) {
        // Alpha is dropped and six lowercase hex digits are kept, so 0x80FF8800 gives "#ff8800".
        return String.format("#%06x", 0xffffff & color);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes after the fragment's own resume and pauses before its pause, so the clip plays
        // only while the screen is in front.
        mVideoView.resume();
    }

    @Override
    public void onPause() {
        mVideoView.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancelled first, so onFinish cannot touch the views or the socket after the view is
        // gone.
        errorTimer.cancel();
        if (mSocketClient != null) {
            mSocketClient.close();
        }
        mVideoView.releasePlayer();
        super.onDestroyView();
    }
}

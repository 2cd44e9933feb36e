package com.alnonor.util;

import android.graphics.Color;
import android.graphics.Point;

import com.alnonor.model.GetConfigResponse;
import com.alnonor.model.TextStyle;

public class MemeConstants {

    public static String AWS_ACCESS_KEY;
    public static String AWS_SECRET_KEY;
    public static String BUCKET_NAME;
    public static String ALNONOR_USER_S3_URL;
    public static String FACTORY_SERVER_URL;

    public static void setConfigDetails(GetConfigResponse configResponse) {
        if (configResponse != null) {
            MemeConstants.AWS_ACCESS_KEY = configResponse.getAWS_ACCESS_KEY();
            MemeConstants.AWS_SECRET_KEY = configResponse.getAWS_SECRET_KEY();
            MemeConstants.BUCKET_NAME = configResponse.getAWS_BUCKET_NAME();
            MemeConstants.ALNONOR_USER_S3_URL = configResponse.getALNONOR_USER_S3_URL();
            MemeConstants.FACTORY_SERVER_URL = configResponse.getK_factory_server_Url();
        }
    }

    public static final String BUNDLE_FROM_CREATE_ALNONOR = "from_create_alnonor";
    public static final String CURRENT_SOURCE = "current_source";

    // Source constants
    public static final int SOURCE_ALNONOR = 0;
    public static final int SOURCE_LOCAL = 1;
    public static final int SOURCE_YOUTUBE = 2;
    public static final int SOURCE_INSTAGRAM = 3;

    public static final String YOUTUBE_DOWNLOAD = "youtubeInfo";
    public static final String INSTAGRAM_DOWNLOAD="instagramDownload";
    public static final String LOCAL_VIDEO_URI = "localVideoUri";
    public static final String RECEIVED_UUID = "receivedUuid";
    public static final String S3_VIDEO_URL = "s3videoUrl";
    public static final String S3_THUMBS_URL = "s3ThumbsUrl";
    public static final String S3_MEME_UID = "memeUid";
    public static final String S3_VIDEO_FORMAT_ID = "s3VideoFormatId";
    public static final String S3_VIDEO_DURATION = "s3videoDuration";

    public static final String S3_VIDEO_WIDTH = "s3videoWidth";
    public static final String S3_VIDEO_HEIGHT = "s3videoHeight";

    public static final TextStyle[] textStyles = new TextStyle[]{
            new TextStyle(Color.parseColor("#ffffff"), Color.parseColor("#000000"), 0),
            new TextStyle(Color.parseColor("#ffffff"), Color.parseColor("#000000"), 12),
            new TextStyle(Color.parseColor("#f8e71c"), Color.parseColor("#000000"), 0),
            new TextStyle(Color.parseColor("#f8e71c"), Color.parseColor("#000000"), 12),
            new TextStyle(Color.parseColor("#8bc34a"), Color.parseColor("#000000"), 0),
            new TextStyle(Color.parseColor("#4a90e2"), Color.parseColor("#000000"), 0),
            new TextStyle(Color.parseColor("#ff6b8d"), Color.parseColor("#ffffff"), 0),
            new TextStyle(Color.parseColor("#ffffff"), Color.parseColor("#000000"), 36),
            new TextStyle(Color.parseColor("#000000"), Color.parseColor("#ffffff"), 36),
    };

    public static final Point[] aspects = new Point[]{
            new Point(1, 1),
            new Point(16, 9),
            new Point(9, 16),
            new Point(3, 4),
            new Point(4, 5),
    };


    public static final Point[] resultDimensions = new Point[]{
            new Point(1000, 1000),
            new Point(960, 1200),
            new Point(720, 1280),
            new Point(1280, 720)

    };

    public static final int[] colors = new int[]{
            Color.parseColor("#e5d9bf"),
            Color.parseColor("#d6c58f"),
            Color.parseColor("#a68155"),
            Color.parseColor("#79402c"),
            Color.parseColor("#413028"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#adadad"),
            Color.parseColor("#3d3d3d"),
            Color.parseColor("#191919"),
            Color.parseColor("#000200"),
            Color.parseColor("#fdcdc1"),
            Color.parseColor("#f39a8c"),
            Color.parseColor("#e5434e"),
            Color.parseColor("#bf1b33"),
            Color.parseColor("#be0019"),
            Color.parseColor("#fbf4ca"),
            Color.parseColor("#fde868"),
            Color.parseColor("#feac48"),
            Color.parseColor("#ff7022"),
            Color.parseColor("#fd0002"),
            Color.parseColor("#fff1f1"),
            Color.parseColor("#fedee3"),
            Color.parseColor("#ff98b6"),
            Color.parseColor("#fd3e9b")
    };

    public static final String[] fonts = new String[]{
            "fonts/Lato-Regular.ttf",
            "fonts/Lato-Bold.ttf",
            "fonts/Lato-Italic.ttf",
            "fonts/Nunito-Regular.ttf",
            "fonts/Nunito-Bold.ttf",
            "fonts/NTR-Regular.otf",
            "fonts/Gurajada-Regular.otf",
            "fonts/Gidugu.otf",
            "fonts/SreeKrushnadevaraya-Regular.otf",
            "fonts/BalooThambi-Regular.otf",
            "fonts/HindMadurai-SemiBold.otf",
            "fonts/HindMadurai-Regular.otf",
            "fonts/ArimaMadurai-Bold.otf",
            "fonts/MuktaMalar-SemiBold.otf",
            "fonts/Amita-Bold.otf",
            "fonts/Tillana-SemiBold.otf",
            "fonts/RozhaOne-Regular.otf",
            "fonts/NotoSans-Regular.otf",
    };

    public static final int tallestIndex = 2;


}

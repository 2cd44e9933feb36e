/*
 * Started service that turns one picked file into an UploadFileRequestModel and hands it to
 * CustomAsyncTask.executeTask. The request gets the language, name, device id and email from
 * Utility. The service stops itself from the upload callback with its own startId. Because
 * stopSelf(startId) only stops when that id is the latest start, a newer start that is still
 * uploading keeps the service alive.
 */
package com.alnonor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alnonor.R;
import com.alnonor.model.FilePickerModel;
import com.alnonor.model.UploadFileRequestModel;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.Utility;

import java.io.File;
import java.util.Collections;

/**
 * Uploads the first file of the FilePickerModel under KEY_SELECTED_FILE_PATH with the user's
 * details, through the same call as the upload form, and stops once the server has answered.
 */
public class UploadFileService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing or empty extra ends this start at once; START_NOT_STICKY
        // means the system does not restart the service with a null intent after killing it.
        FilePickerModel filePickerModel = intent == null ? null : (FilePickerModel) intent.getSerializableExtra("KEY_SELECTED_FILE_PATH");
        if (filePickerModel == null || filePickerModel.getListPath().isEmpty()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String filePath = filePickerModel.getListPath().get(0);
        Utility utility = new Utility(this);

        UploadFileRequestModel uploadFileRequestModel = new UploadFileRequestModel();
        uploadFileRequestModel.setFilePath(filePath);
        // The last path segment of the file, e.g. /sdcard/a/b.gif gives b.gif.
        uploadFileRequestModel.setAlnonor(new File(filePath).getName());
        // getSelectedLanguage needs an Activity for its default, so the service supplies it.
        uploadFileRequestModel.setLanguage(utility.isLanguageSelected() ? utility.getSelectedLanguage() : getString(R.string.default_language));
        uploadFileRequestModel.setUserName(utility.getFacebookUserName());
        uploadFileRequestModel.setDeviceId(utility.getDeviceId(this));
        uploadFileRequestModel.setEmailId(utility.getFacebookUserEmailId());

        // Runs asynchronously, so onStartCommand returns before the upload ends; the callback
        // ignores the response text and is the only place this start is stopped.
        CustomAsyncTask.executeTask(this, new CustomAsyncTask.UploadResponseCallback() {
            @Override
            public void onResponse(String response, UploadFileRequestModel model) {
                stopSelf(startId);
            }
        }, Collections.singletonList(uploadFileRequestModel));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; clients can only start the service.
        return null;
    }
}

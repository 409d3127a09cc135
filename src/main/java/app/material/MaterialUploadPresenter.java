/*
 * Drives evidence upload and download for the material view, keeping state in YhyApplication's
 * meeting item and series cases, UploadFragment's process list and MaterialFragment's disposables
 * map. Uploads run setCatalogAndTarget, then prepareSeriesSelection, then showSettingDialog.
 * addUploadFiles then queues one UploadProcess per file with built parameters, and
 * refreshUploadProgress starts pending ones through startUpload. Each finished upload's
 * UploadObserver calls refreshUploadProgress again, so the queue drains two at a time. Downloads
 * start at checkAndDownload or openMaterial, which open a cached file if one exists and otherwise
 * fetch it, converting Word-list files to PDF through requestPdfUrl or downloadPdf.
 */
package app.material;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennotec.application.YhyApplication;
import com.zennotec.base.Tools;
import com.zennotec.basiclibrary.ext.BaseDialogExtKt;
import com.zennotec.material.MaterialFragment;
import com.zennotec.moudle.material.CertifyMaterial;
import com.zennotec.moudle.material.Material;
import com.zennotec.moudle.meet.MeetItem;
import com.zennotec.moudle.meet.Participant;
import com.zennotec.moudle.meet.SeriesCases;
import com.zennotec.yhy.ys.R;

import app.conference.CallManager;
import app.log.Logger2;
import app.ui.mvp.fragment.BasePresenter;
import app.net.DownloadObserver;
import app.file.FileHelper;
import app.meeting.api.MeetingApi;
import app.file.model.FileModel;
import app.material.picker.UploadFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialUploadPresenter extends BasePresenter<MaterialFragment> {

    /**
     * Observes one material file download. While it runs, its disposable sits in the disposables
     * map under the fileId, so checkAndDownload refuses a second request for the same file. It is
     * an inner class so it can reach the presenter's getView.
     */
    public final class MaterialDownloadObserver extends DownloadObserver<JSONObject> {

        public final File file;
        public final Material material;

        public MaterialDownloadObserver(Material material, File file) {
            super();
            this.material = material;
            this.file = file;
        }

        @Override
        public void onStart(Disposable disposable) {
            super.onStart(disposable);
            // This replaces the entry DownloadUrlObserver stored under the same fileId, so the map
            // always holds the request that is currently running for that file.
            MaterialFragment.Companion.getDisposables().put(material.fileId, disposable);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Removing the entry once the download has finished lets checkAndDownload accept a new
            // request for this fileId.
            MaterialFragment.Companion.getDisposables().remove(material.fileId);
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            getView().showToast(material.getName() + CallManager.instance.getTextConfig().getDownLoadCompletedRemind());
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            getView().showToast(CallManager.instance.getTextConfig().getFileDownLoadFailRemind());
            // The partial file is deleted because checkAndDownload and openMaterial open any cache
            // file that exists, and a leftover file would be treated as complete.
            if (file != null && file.isFile() && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 选择案号后弹窗
     */
    public final void showSettingDialog() {
        // When the language setting is "1", the catalog dialog is skipped and the upload page
        // opens directly.
        if (Intrinsics.areEqual(YhyApplication.Companion.getInstance().getLanguage(), "1")) {
            getView().openUploadPage();
        } else {
            // For series other than 2 and 4, the dispute type comes from the selected series
            // cases, and all of them must share a single jflxmz.
            if (!(YhyApplication.Companion.getMeetItem().getSeries() == 2 || YhyApplication.Companion.getMeetItem().getSeries() == 4)) {
                // The LinkedHashSet removes duplicate types. For example, two selected cases typed
                // "A" and "A" give one entry and continue, while "A" and "B" give two entries, so
                // the picker reopens with a toast.
                Set<String> jflxmzSet = new LinkedHashSet<>();
                List<SeriesCases> seriesCases = YhyApplication.Companion.getSeriesCases();
                List<SeriesCases> selectedCases = new ArrayList<>();

                for (SeriesCases element : seriesCases) {
                    if (element.isSelected()) {
                        selectedCases.add(element);
                    }
                }

                for (SeriesCases it : selectedCases) {
                    jflxmzSet.add(it.getJflxmz());
                }
                if (jflxmzSet.size() > 1) {
                    getView().showSeriesSelect();
                    getView().showToast(CallManager.instance.getTextConfig().getSelectSameDisputeAndUploadRemind());
                    return;
                }
                String ay = YhyApplication.Companion.getMeetItem().getCauseCode();
                MaterialFragment fragment = getView();
                // This expects at least one selected case, because CollectionsKt.first throws on
                // an empty set.
                fragment.showCatalogDialog(ay, CollectionsKt.first(jflxmzSet), "", "");
                return;
            }
            // For series 2 or 4, the dialog uses the meeting item's own cause code and jflxmz
            // instead of any series-case selection.
            String ay2 = YhyApplication.Companion.getMeetItem().getCauseCode();
            String jflx = YhyApplication.Companion.getMeetItem().getJflxmz();
            MaterialFragment fragment2 = getView();
            fragment2.showCatalogDialog(ay2, jflx, "", "");
        }
    }

    /**
     * Catalog and target are cleared first, so buildUploadParams falls back to the file's display
     * name unless the dialog that follows sets a new catalog.
     */
    public final void setCatalogAndTarget() {
        YhyApplication.Companion.getMeetItem().setCatalog("");
        YhyApplication.Companion.getMeetItem().setTarget("");
        // The checks run in order: meeting status 3 and then a disabled upload flag each stop with
        // a toast. Reserve pattern 3 then goes to series selection, and every other case shows the
        // disprove dialog.
        if (YhyApplication.Companion.getMeetItem().status == 3) {
            MaterialFragment fragment = getView();
            String courtClosedNoOperateRemind = CallManager.instance.getTextConfig().getCourtClosedNoOperateRemind();
            fragment.showToast(courtClosedNoOperateRemind);
        } else if (YhyApplication.Companion.getMeetItem() != null && !YhyApplication.Companion.getMeetItem().isEnableUplodEvidence()) {
            getView().showToast("法官暂不允许上传证据材料");
        } else if (YhyApplication.Companion.getMeetItem().getReservePattern() == 3) {
            this.prepareSeriesSelection();
        } else {
            getView().showDisproveDialog();
        }
    }

    public final void startUpload(final UploadFragment.UploadProcess argProcess) {
        // This is a cold stream: it reads nothing until the flatMap below subscribes to it, which
        // happens only after the upload-URL reply passes, and the read runs on the io scheduler.
        // Each error is reported as a NullPointerException with a message.
        Observable<byte[]> readObservable = Observable.<byte[]>create(emit -> {
            try {
                if (argProcess.getFileModel().getUri() != null) {
                    InputStream inputStream = getView().requireActivity().getContentResolver().openInputStream(argProcess.getFileModel().getUri());
                    if (inputStream == null) {
                        emit.onError(new NullPointerException("数据丢失..."));
                        return;
                    }
                    try (InputStream stream = inputStream) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Content-URI input is copied in 1024-byte chunks into memory until read
                        // returns -1.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = stream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            bos.write(buffer, 0, read);
                        }
                        emit.onNext(bos.toByteArray());
                        bos.close();
                        emit.onComplete();
                    }
                } else {
                    if (argProcess.getFileModel().getFile() == null) {
                        emit.onError(new NullPointerException("数据丢失..."));
                        return;
                    }
                    try (FileInputStream stream = new FileInputStream(argProcess.getFileModel().getFile())) {
                        // For a plain file, the buffer is sized from File.length(), so the whole
                        // file is held in memory as a single array.
                        int size = (int) argProcess.getFileModel().getFile().length();
                        byte[] buffer2 = new byte[size];
                        if (stream.read(buffer2) != -1) {
                            emit.onNext(buffer2);
                            emit.onComplete();
                        } else {
                            emit.onError(new NullPointerException("文件转换失败"));
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while opening or reading is turned into the same
                // NullPointerException type, so downstream handlers see one error kind.
                emit.onError(new NullPointerException("转换错误."));
            }
        }).subscribeOn(Schedulers.io());

        Logger2.getInstance().writeLine("开始上传");
        // A reply without a code, or with a code other than 200, sets the process to status 4 with
        // a reason and ends the stream with no item. The file is then never read or sent.
        MeetingApi.INSTANCE.getEvidenceUploadUrl(argProcess).takeWhile(it -> {
            if (it.containsKey("code")) {
                if (it.getIntValue("code") != 200) {
                    argProcess.setStatus(4);
                    String string = it.getString("msg");
                    argProcess.setReasonTxtDes(string);
                    return false;
                }
                return true;
            }
            argProcess.setStatus(4);
            String uploadFail = CallManager.instance.getTextConfig().getUploadFail();
            argProcess.setReasonTxtDes(uploadFail);
            return false;
        }).flatMap(it -> readObservable.flatMap(byteArray -> {
            JSONObject data = it.getJSONObject("data");
            String uploadUrl = data.getString("preUrl");
            argProcess.getRequestParams().put("preUrl", it.getJSONObject("data").getString("preKey"));
            JSONObject requestParams = argProcess.getRequestParams();
            MeetItem meetItem = YhyApplication.Companion.getMeetItem();
            // isSerial records the meeting's series number in the parameters that notifyUpload
            // sends later.
            requestParams.put("isSerial", Integer.valueOf(meetItem.getSeries()));
            return MeetingApi.INSTANCE.uploadEvidence(byteArray, argProcess, uploadUrl);
        })).takeWhile(it -> {
            return true;
        }).flatMap(it -> {
            return MeetingApi.INSTANCE.notifyUpload(argProcess);
        }).subscribe(new UploadObserver(argProcess, this));

    }

    /**
     * Builds the JSON parameters for one file's upload from the view's source type, the acting
     * participant and the current meeting item.
     */
    public final JSONObject buildUploadParams(FileModel fileModel, String isBatchUpload, Participant curParticipant) {
        JSONObject jsonParamss = new JSONObject();
        jsonParamss.put("disprove", MaterialFragment.Companion.getSourceType());
        jsonParamss.put("reserveId", curParticipant.getReserveId());
        jsonParamss.put("participantId", curParticipant.getId());
        String randomUUID = UUID.randomUUID().toString();
        // The dashes are stripped from a random UUID, giving a 32-character hex id for each call.
        jsonParamss.put("uploadFileId", randomUUID.replace("-", ""));
        jsonParamss.put("jbfy", YhyApplication.Companion.getMeetItem().getJbfy());
        jsonParamss.put("reservepattern", Integer.valueOf(YhyApplication.Companion.getMeetItem().getReservePattern()));

        String start = fileModel.getDisplayName();
        // The suffix is the text after the last dot, so "scan.final.pdf" gives "pdf". With no dot,
        // lastIndexOf returns -1 and the start index becomes 0, so "README" gives "README".
        int startIndex = fileModel.getDisplayName().lastIndexOf(".") + 1;
        String substring = start.substring(startIndex);
        jsonParamss.put("suffix", substring);
        jsonParamss.put("source", "1");

        // On channel "3" the uploader is the decrypted name alone. Elsewhere it is the title, a
        // space, then the decrypted name.
        jsonParamss.put("uploader", Intrinsics.areEqual(YhyApplication.Companion.getInstance().getChannelId(), "3") ? Tools.INSTANCE
                .decrypt2(curParticipant.getName()) : String.valueOf(curParticipant.getTitle()) + " " + Tools.INSTANCE.decrypt2(curParticipant.getName()));

        // A titleGroup of 0 maps to ascription "2", and any other value maps to "1".
        if (curParticipant.getTitleGroup() == 0) {
            jsonParamss.put("ascription", "2");
        } else {
            jsonParamss.put("ascription", "1");
        }

        // Series 1 sends the comma-joined ajbs of the selected series cases, and other series send
        // the meeting's own ajbs.
        if (YhyApplication.Companion.getMeetItem().getSeries() == 1) {
            jsonParamss.put("ajbsSet", this.getAjbsSet());
        } else {
            jsonParamss.put("ajbsSet", YhyApplication.Companion.getMeetItem().getAjbs());
        }

        String catalog = YhyApplication.Companion.getMeetItem().getCatalog();
        String name;
        // Uses the catalog chosen in the dialog. When the catalog is null or blank, the file's
        // display name is sent instead.
        name = (catalog == null || StringsKt.isBlank(catalog)) ^ true ? YhyApplication.Companion.getMeetItem().getCatalog() : fileModel.getDisplayName();
        jsonParamss.put("name", name);
        jsonParamss.put("target", YhyApplication.Companion.getMeetItem().getTarget());
        jsonParamss.put("originalName", fileModel.getDisplayName());
        jsonParamss.put("isBatchUpload", isBatchUpload);
        jsonParamss.put("am", YhyApplication.Companion.getMeetItem().getName());
        jsonParamss.put("ajuuid", YhyApplication.Companion.getMeetItem().getCaseId());
        jsonParamss.put("dsfBh", curParticipant.getDsfBh());
        jsonParamss.put("ywlx", YhyApplication.Companion.getMeetItem().getBusiness());
        // This is the comma-joined ids of the participants marked as selected.
        jsonParamss.put("targetParticipantIds", this.getTargetParticipantIds());
        return jsonParamss;
    }

    /**
     * Joins the ajbs of the selected series cases with commas and no trailing comma. For example,
     * selected cases A and C with B unselected give "A,C", and an empty string is returned when
     * none are selected.
     */
    public final String getAjbsSet() {
        StringBuilder ajbsBuilder = new StringBuilder();
        Iterator iterator = YhyApplication.Companion.getSeriesCases().iterator();

        while (iterator.hasNext()) {
            SeriesCases it = (SeriesCases) iterator.next();
            if (it.isSelected() != false) {
                if (ajbsBuilder.length() == 0) {
                    ajbsBuilder.append(it.getAjbs());
                } else {
                    ajbsBuilder.append(",");
                    ajbsBuilder.append(it.getAjbs());
                }
            }
        }

        return ajbsBuilder.toString();
    }

    /**
     * Joins the ids of the selected meeting participants in the same way as getAjbsSet, returning
     * an empty string when none are selected.
     */
    public final String getTargetParticipantIds() {
        StringBuilder targetParticipanttBuilder = new StringBuilder();
        Iterator iterator = YhyApplication.Companion.getMeetItem().getParticipants().iterator();

        while (iterator.hasNext()) {
            Participant it = (Participant) iterator.next();
            if (it.isSelected() != false) {
                if (targetParticipanttBuilder.length() == 0) {
                    targetParticipanttBuilder.append(it.getId());
                } else {
                    targetParticipanttBuilder.append(",");
                    targetParticipanttBuilder.append(it.getId());
                }
            }
        }

        return targetParticipanttBuilder.toString();
    }

    /**
     * 开始上传
     */
    public final void addUploadFiles(List<FileModel> files) {
        // isBatchUpload is "1" for more than one file and "2" for one file or an empty list.
        String isBatchUpload = files.size() > 1 ? "1" : "2";
        // Each file is added on the main thread. doOnComplete runs once after the whole batch, so
        // refreshUploadProgress starts at most two uploads and the view refreshes a single time.
        Observable.fromIterable(files).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
            Logger2.getInstance().writeLine("证据选择完成，开始上传");
            this.refreshUploadProgress();
            getView().updateUploads();
        }).subscribe(fileModel -> {
            Participant actParticipant;
            // On channel "3", when the current participant's title contains the marker text,
            // uploads are made for the first meeting participant with the same dsfBh, which can be
            // the current participant itself if it is listed.
            if (Intrinsics.areEqual(YhyApplication.Companion.getInstance().getChannelId(), "3")) {
                Participant participant = YhyApplication.Companion.getParticipant();
                String title = participant.getTitle();
                if (title.contains("代理人")) {
                    Logger2.getInstance().writeLine("当前为代理人，找到对应的当事人");
                    MeetItem meetItem = YhyApplication.Companion.getMeetItem();
                    Iterable participants = meetItem.getParticipants();
                    Iterator iterator = participants.iterator();

                    Object found;
                    do {
                        // The loop leaves found as null when no participant matches, and that null
                        // is handled below.
                        if (!iterator.hasNext()) {
                            found = null;
                            break;
                        }

                        found = iterator.next();
                    }
                    while (!Intrinsics.areEqual(((Participant) found).getDsfBh(), YhyApplication.Companion.getParticipant().getDsfBh()));

                    actParticipant = (Participant) found;
                } else {
                    actParticipant = YhyApplication.Companion.getParticipant();
                }
            } else {
                actParticipant = YhyApplication.Companion.getParticipant();
            }

            if (actParticipant != null) {
                // Status 2 marks the process as pending, and refreshUploadProgress starts only
                // processes in that state.
                UploadFragment.Companion.getUploadProcessList().add(new UploadFragment.UploadProcess(fileModel, this.buildUploadParams(fileModel, isBatchUpload, actParticipant), 2));
            } else {
                Logger2.getInstance().writeLine("没找到对应的当事人");
                // With no acting participant, the process is added with status 6, empty parameters
                // and an error reason, so it is listed but never started.
                UploadFragment.Companion.getUploadProcessList().add(new UploadFragment.UploadProcess(fileModel, new JSONObject(), 6, "数据错误"));
            }
        });
    }

    public final void reportLookEvidence() {
        // The view is reported only for reserve pattern 3. The subscription passes no handlers, so
        // its reply is ignored.
        if (YhyApplication.Companion.getMeetItem().getReservePattern() == 3) {
            MeetingApi.INSTANCE.signOrViewEvidence("lookEvidence").subscribe();
        }

    }

    /**
     * 请求上传
     */
    public final void refreshUploadProgress() {
        // Keeps at most two uploads running. Synchronizing on the presenter serializes calls that
        // come from the view and from each UploadObserver.onFinish.
        synchronized (this) {

            List<UploadFragment.UploadProcess> uploadingList = new ArrayList<>();
            // The process list is copied, so additions or removals made during the passes below
            // don't affect this round.
            uploadingList.addAll(UploadFragment.Companion.getUploadProcessList());
            AtomicInteger uploadSize = new AtomicInteger();
            // The first pass counts processes already at status 1, which UploadObserver sets on
            // start.
            Observable.fromIterable(uploadingList).observeOn(AndroidSchedulers.mainThread()).filter(it -> it.getStatus() == 1).subscribe(it -> uploadSize.getAndIncrement());
            // The second pass starts pending status-2 processes while the count is below 2 and the
            // meeting status is not 3. For example, one running and three pending start one more,
            // leaving two pending.
            Observable.fromIterable(uploadingList).observeOn(AndroidSchedulers.mainThread()).filter(it ->
                    YhyApplication.Companion.getMeetItem().status != 3 && it.getStatus() == 2 && uploadSize.get() < 2)
                    .subscribe(it -> {
                        uploadSize.getAndIncrement();
                        this.startUpload(it);
                    });

        }

    }

    public final void prepareSeriesSelection() {
        // For series other than 2 and 4, a single series case is selected automatically and the
        // flow goes straight to the settings dialog.
        if (YhyApplication.Companion.getMeetItem().getSeries() != 2 && YhyApplication.Companion.getMeetItem().getSeries() != 4) {
            if (YhyApplication.Companion.getSeriesCases().size() == 1) {
                YhyApplication.Companion.getSeriesCases().get(0).setSelected(true);
                this.showSettingDialog();
            } else {

                // With zero or several cases, all selections are cleared and the picker is shown,
                // so the user chooses again from nothing.
                for (SeriesCases cases : YhyApplication.Companion.getSeriesCases()) {
                    cases.setSelected(false);
                }
                getView().showSeriesSelect();
            }
        } else {
            this.showSettingDialog();
        }

    }

    /**
     * Opens a file that is already cached. Word-list and PDF-list suffixes open inside the view by
     * absolute path, and all other types are handed to an external app.
     */
    public final void openMaterialFile(Material material, File file) {
        String type = FileHelper.instance.normalizeSuffix(material.getSuffix());
        if (!ArraysKt.contains(FileHelper.instance.getWordSuffixes(), type) && !ArraysKt.contains(FileHelper.instance.getPdfSuffixes(), type)) {
            try {
                Intent intent = FileHelper.instance.createOpenIntent(material.getSuffix(), file);
                if (intent == null) {
                    getView().showToast(CallManager.instance.getTextConfig().getFileOpenFailRemind());
                } else {
                    // The material is recorded as selected before the intent launches, so the view
                    // knows which material is open.
                    MaterialFragment.Companion.setSelectedMaterial(material);
                    getView().launchIntent(intent);
                }
            } catch (ActivityNotFoundException e) {
                MaterialFragment fragment = getView();
                String fileOpenFailRemind = CallManager.instance.getTextConfig().getFileOpenFailRemind();
                fragment.showToast(fileOpenFailRemind);
            } finally {
                // The loading dialog is dismissed on every intent path, including a null intent
                // and a missing activity, but the in-view path doesn't dismiss it.
                BaseDialogExtKt.dismissBaseLoading();
            }
        } else {
            MaterialFragment fragment = getView();
            String absolutePath = file.getAbsolutePath();
            fragment.openMaterialPatch(absolutePath);
        }

    }

    /**
     * Fetches certification records for one fileId and passes them to the view. The loading dialog
     * is shown on start and closed on success or failure.
     */
    public final void loadCertifyMaterials(String fileId) {
        MeetingApi.INSTANCE.getBlockchainDetail(fileId).subscribe(new DownloadObserver<JSONObject>() {
            @Override
            public void onStart(Disposable disposable) {
                super.onStart(disposable);
                BaseDialogExtKt.showBaseLoading((Fragment) getView(), true, R.color.black);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                BaseDialogExtKt.dismissBaseLoading();
                getView().showToast(CallManager.instance.getTextConfig().getNetFailRemind());
            }

            @Override
            public void onSuccess(JSONObject responseJson) {
                super.onSuccess(responseJson);
                BaseDialogExtKt.dismissBaseLoading();
                if (responseJson.containsKey("code")) {
                    Integer responseCode = responseJson.getInteger("code");
                    if (responseCode != null) {
                        // Only code 200 parses data into CertifyMaterial objects and returns. A
                        // missing code, a null code or any other value falls through to the
                        // service-error toast.
                        if (responseCode == 200) {
                            JSONArray result = responseJson.getJSONArray("data");
                            List beferCertifyMaterial = JSONArray.parseArray(result.toJSONString(), CertifyMaterial.class);
                            getView().uploadCertifyMaterials(beferCertifyMaterial);
                            return;
                        }

                    }
                }
                getView().showToast(CallManager.instance.getTextConfig().getServiceErrRemind());

            }
        });
    }

    /**
     * Asks the server to convert a Word-list material to PDF. A missing code or a code other than
     * 200 shows a toast and ends the stream before onSuccess.
     */
    public final void requestPdfUrl(Material material) {
        MeetingApi.INSTANCE.wordToPdf(YhyApplication.Companion.getMeetItem().getReserveId(),
                material.fileId,
                YhyApplication.Companion.getMeetItem().getJbfy(),
                YhyApplication.Companion.getMeetItem().getCaseId(),
                YhyApplication.Companion.getMeetItem().getReservePattern()
        ).takeWhile(it -> {
                    if (!it.containsKey("code")) {
                        getView().showToast(CallManager.instance.getTextConfig().getFileUnderWayErrRemind());
                        return false;
                    }
                    if (it.getIntValue("code") != 200) {
                        getView().showToast(it.getString("msg"));
                        return false;
                    }
                    return true;
                }
        ).subscribe(new DownloadObserver<JSONObject>() {

            @Override
            public void onStart(Disposable disposable) {
                super.onStart(disposable);
                BaseDialogExtKt.showBaseLoading((Fragment) getView(), true, R.color.black);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                BaseDialogExtKt.dismissBaseLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                BaseDialogExtKt.dismissBaseLoading();
                getView().showToast(CallManager.instance.getTextConfig().getNetFailRemind());
            }

            @Override
            public void onSuccess(JSONObject responseJson) {
                super.onSuccess(responseJson);
                JSONObject data = responseJson.getJSONObject("data");
                if (Intrinsics.areEqual(data.getString("process"), "underway")) {
                    getView().showToast(CallManager.instance.getTextConfig().getUnderwayLaterCheckRemind());
                } else {
                    // Once pdfurl is set, calling checkAndDownload again passes its
                    // missing-PDF-URL check and continues to the download. While the conversion is
                    // still underway, the user is told to try later instead.
                    material.setPdfurl(data.getString("pdfUrl"));
                    checkAndDownload(material);
                }

            }
        });
    }

    /**
     * Requests the PDF conversion and downloads the result in one chain. Conversion is checked
     * inside takeWhile, including the underway state, so no download starts until a URL is ready.
     */
    public final void downloadPdf(Material material) {
        MeetingApi.INSTANCE.wordToPdf(YhyApplication.Companion.getMeetItem().getReserveId(),
                material.fileId,
                YhyApplication.Companion.getMeetItem().getJbfy(),
                YhyApplication.Companion.getMeetItem().getCaseId(),
                YhyApplication.Companion.getMeetItem().getReservePattern())
                .takeWhile(it -> {
                    if (!it.containsKey("code")) {
                        getView().showToast(CallManager.instance.getTextConfig().getFileUnderWayErrRemind());
                        return false;
                    }
                    if (it.getIntValue("code") != 200) {
                        getView().showToast(it.getString("msg"));
                        return false;
                    }
                    JSONObject data = it.getJSONObject("data");
                    if (Intrinsics.areEqual(data.getString("process"), "underway")) {
                        getView().showToast(CallManager.instance.getTextConfig().getUnderwayLaterCheckRemind());
                        return false;
                    }
                    return true;
                }).flatMap(it -> {
            String suffix = FileHelper.instance.normalizeSuffix(material.getSuffix());
            // This cache path must match the one in openMaterial and checkAndDownload exactly, or
            // a downloaded file won't be found later and will be fetched again.
            String relativePath = "material/" + File.separator + YhyApplication.Companion.getParticipant().getTitle() + File.separator
                    + Tools.INSTANCE.decrypt2(YhyApplication.Companion.getParticipant().getName());
            // A Word-list suffix is stored as fileId.pdf because the converted PDF is what gets
            // downloaded, so fileId "f1" becomes "f1.pdf". Other suffixes keep their own, so "png"
            // gives "f1.png".
            String fileName = ArraysKt.contains(FileHelper.instance.getWordSuffixes(), suffix) ? material.getFileId() + ".pdf" : material.getFileId() + "." + suffix;
            File file = FileHelper.instance.getCacheFile(relativePath, fileName);
            String url = it.getJSONObject("data").getString("pdfUrl");
            // This observer is used only for writeResponse and is never subscribed, so this
            // download creates no disposables entry and gets no duplicate guard.
            MaterialDownloadObserver materialDownLoad = new MaterialDownloadObserver(material, file);
            return MeetingApi.INSTANCE.downloadEvidence(url).map(responseBody -> {
                JSONObject responseJson = new JSONObject();
                materialDownLoad.writeResponse(responseBody, file, responseJson);
                return responseJson;
            }).doOnError(e -> {
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            });
        }).subscribe(new DownloadObserver<JSONObject>() {

            @Override
            public void onStart(Disposable disposable) {
                super.onStart(disposable);
                BaseDialogExtKt.showBaseLoading((Fragment) getView(), true, R.color.black);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                BaseDialogExtKt.dismissBaseLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                BaseDialogExtKt.dismissBaseLoading();
                getView().showToast(CallManager.instance.getTextConfig().getNetFailRemind());
            }

            @Override
            public void onSuccess(JSONObject responseJson) {
                super.onSuccess(responseJson);
                getView().showToast(material.getName() + CallManager.instance.getTextConfig().getDownLoadCompletedRemind());
            }
        });
    }

    /**
     * Returns true only when the cached file already exists and is opened right away. Otherwise it
     * starts a download, which only toasts when it finishes, and returns false.
     */
    public final boolean openMaterial(Material material) {
        String suffix = FileHelper.instance.normalizeSuffix(material.getSuffix());
        String relativePath = "material/" + File.separator + YhyApplication.Companion.getParticipant().getTitle() + File.separator
                + Tools.INSTANCE.decrypt2(YhyApplication.Companion.getParticipant().getName());
        String fileName = ArraysKt.contains(FileHelper.instance.getWordSuffixes(), suffix) ? material.getFileId() + ".pdf" : material.getFileId() + "." + suffix;
        File file = FileHelper.instance.getCacheFile(relativePath, fileName);
        boolean opened = false;
        if (file.exists()) {
            openMaterialFile(material, file);
            opened = true;
        } else if (ArraysKt.contains(FileHelper.instance.getWordSuffixes(), suffix)) {
            downloadPdf(material);
        } else {
            MaterialDownloadObserver materialDownLoad = new MaterialDownloadObserver(material, file);
            // Non-Word files are downloaded directly from the API base URL with the material's url
            // as the protocol parameter, skipping the download-URL request that checkAndDownload
            // makes.
            MeetingApi.INSTANCE.downloadEvidence(MeetingApi.INSTANCE.getApiBaseUrl() + "/api/v5/materials/download?protocol=" + material.getUrl())
                    .map(responseBody -> {
                        JSONObject responseJson = new JSONObject();
                        materialDownLoad.writeResponse(responseBody, file, responseJson);
                        return responseJson;
                    }).subscribe(materialDownLoad);
        }
        return opened;
    }

    /**
     * The checks run in order: an unsupported suffix, then a Word-list file still lacking a PDF
     * URL (which starts requestPdfUrl), then a download already running for this fileId, then a
     * material whose status is "underway". After these, a cached file is opened and true is
     * returned.
     */
    public final boolean checkAndDownload(final Material material) {
        String extension = FileHelper.instance.normalizeSuffix(material.getSuffix());
        if (!FileHelper.instance.isSupportedFile(extension)) {
            getView().showToast(CallManager.instance.getTextConfig().getFileFormatNotSupportRemind());
            return false;
        } else if (ArraysKt.contains(FileHelper.instance.getWordSuffixes(), extension) && (material.getPdfurl() == null || material.getPdfurl().isEmpty())) {
            requestPdfUrl(material);
            return false;
        } else if (MaterialFragment.Companion.getDisposables().containsKey(material.fileId)) {
            getView().showToast(CallManager.instance.getTextConfig().getFileDowningRemind());
            return false;
        } else if ("underway".equals(material.getStatus())) {
            getView().showToast(CallManager.instance.getTextConfig().getUnderwayLaterCheckRemind());
            return false;
        } else {
            File file = FileHelper.instance.getCacheFile("material/" + File.separator + YhyApplication.Companion.getParticipant().getTitle() + File.separator
                            + Tools.INSTANCE.decrypt2(YhyApplication.Companion.getParticipant().getName()),
                    ArraysKt.contains(FileHelper.instance.getWordSuffixes(), extension) ? material.getFileId() + ".pdf" : material.getFileId() + "." + extension);
            if (file.exists()) {
                openMaterialFile(material, file);
                return true;
            } else {
                // pdfConvert is "2" for Word-list suffixes and "1" otherwise. The request's reply
                // goes to DownloadUrlObserver, which downloads into the same cache file.
                String pdfConvert = ArraysKt.contains(FileHelper.instance.getWordSuffixes(), extension) ? "2" : "1";
                MeetingApi.INSTANCE.getEvidenceDownloadUrl(material.fileId, pdfConvert, YhyApplication.Companion.getMeetItem().getReservePattern())
                        .subscribe(new DownloadUrlObserver(material, this, file));
                return false;
            }
        }
    }

}

/*
 * Builds a camera barcode scanner inside a ViewGroup the caller supplies. The constructor inflates
 * the preview layout into that ViewGroup, wires up a mask view that shades everything outside a
 * centred scan square, and requests the CameraX provider future. start() registers startCamera to
 * run on the main executor once the provider is ready, and startCamera binds a back-camera Preview
 * and an ImageAnalysis use case to the hosting activity's lifecycle. Each analysed frame passes
 * through ImageAnalyzer, which crops it to the scope delegate's rectangle when one is set, decodes
 * it with ML Kit and hands non-empty raw values to the BarcodeAnalyzer listener. stop() unbinds
 * the use cases and covers the area with a black overlay.
 */
package com.ixvovo.wmabarcodescanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import scanner.BarcodeAnalyzer;
import scanner.ConfigCacheResult;
import scanner.ScopeRect;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 條碼掃描器
 * 在 Activity 內放一個 ViewGroup
 * 創立 CameraScannerController 物件, 將 ViewGroup 帶入
 * 初始化 CameraScannerController 物件, 設定 解碼回傳結果監聽 / 掃描框範圍
 * 呼叫 CameraScannerController 的 start() 方法
 * <p>
 * 這裡要做的事情:
 * 1. CameraX 新增 ImageAnalysis UseCase
 * 2. ImageAnalysis 內放入 MLKit, 分析圖片並將解碼結果回傳給監聽者
 * 3. 設定 scope 時只分析掃描框範圍內的影像
 */
public class CameraScannerController {
    /**
     * Passed to each new ImageAnalyzer in startCamera, so a change here takes effect only at the
     * next start; if it is null, decoded results and errors are dropped.
     */
    private BarcodeAnalyzer analyzer;
    private Context context;
    private PreviewView previewView;
    private View maskOverlay;
    /**
     * Requested once in inflateView and read in both startCamera and stop, so every start and stop
     * works on the same provider.
     */
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * A single stored Runnable, so each start() registers the same startCamera callback on the
     * provider future.
     */
    private Runnable bindRunnable;
    private Camera camera;
    private TextView noteText;
    private ViewGroup container;
    private ScannerMaskView scannerMaskView;
    /**
     * Maps a width and height to the scan rectangle. The mask view uses it to draw and the
     * analyzer uses it to crop, each passing its own view or frame size.
     */
    private ConfigCacheResult scopeDelegate;
    /**
     * Applied in startCamera only when it lies between 0 and 1; its default of 0 selects the
     * minimum linear zoom.
     */
    private float zoomRatio;
    private boolean tapToFocus;

    /*========================= 生命週期 / 初始化 =========================*/

    public CameraScannerController(Context context, ViewGroup container) {
        // The order matters here: the delegate must exist before bindMaskView hands it on, and
        // inflateView must add the layout to the container before bindMaskView looks up the mask
        // views inside it.
        this.context = context;
        this.container = container;
        initScopeDelegate();
        inflateView();
        bindMaskView();
    }

    private ConfigCacheResult createScopeDelegate() {
        // A reference to the static computeScopeRect, so the default delegate captures nothing
        // from this controller.
        return CameraScannerController::computeScopeRect;
    }

    private void inflateView() {
        // attachToRoot is false, so the inflated view is returned and then added to the container
        // explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.wma_barcode_scanner_fragment, container, false);
        previewView = view.findViewById(R.id.mCameraPreview);
        noteText = view.findViewById(R.id.note_text);
        noteText.setTextColor(Color.WHITE);
        container.addView(view);
        // Requested this early so the provider may already be ready by the time start() is called.
        cameraProviderFuture = ProcessCameraProvider.getInstance(context);
        bindRunnable = this::startCamera;
    }

    private void initScopeDelegate() {
        scopeDelegate = createScopeDelegate();
    }

    private void bindMaskView() {
        //OverLay
        maskOverlay = container.findViewById(R.id.mask_overlay);
        // The overlay stays black until start() hides it, and stop() shows it again over the
        // hidden preview.
        maskOverlay.setBackgroundColor(Color.BLACK);
        //MaskView
        scannerMaskView = container.findViewById(R.id.mask_view);
        scannerMaskView.setMaskColor(ContextCompat.getColor(context, R.color.scanner_mask));
        scannerMaskView.setScopeDelegate(scopeDelegate);
        // After each draw the mask view reports the height left below the scan square, and the
        // note text is sized to fit that space.
        scannerMaskView.setNoteAvailableHeightCallback(height -> updateNoteHeight(height));
    }

    /*========================= Camera UseCase =========================*/

    private static ScopeRect computeScopeRect(int w, int h) {
        // The square's side is 70% of the shorter dimension, centred on the view. For example,
        // w=1080 and h=1920 give a size of 756 and half of 378, so left=162, right=918, top=582
        // and bottom=1338.
        int size;
        if (w < h) {
            // 直立
            size = (int) (0.7 * w);
        } else {
            // 橫放
            size = (int) (0.7 * h);
        }
        // half is floored, so an odd size loses a pixel; for example, a size of 755 gives half=377
        // and a square 754 pixels wide.
        int half = size / 2;
        int l = w / 2 - half;
        int r = w / 2 + half;
        int t = h / 2 - half;
        int b = h / 2 + half;
        return new ScopeRect(l, t, r, b);
    }

    /**
     * Runs on the main executor after the provider future completes. It builds fresh use cases
     * that capture the analyzer and scope delegate current at that moment, and it binds only when
     * the context is an AppCompatActivity, which serves as the lifecycle owner.
     */
    private void startCamera() {
        try {
            // A single-thread executor makes frames be analysed one at a time, off the main
            // thread.
            ExecutorService ex = Executors.newSingleThreadExecutor();
            // The default ImageAnalysis configuration delivers YUV_420_888 frames, which is the
            // plane layout that toBitmap reads.
            ImageAnalysis analyzerUseCase = new ImageAnalysis.Builder().build();
            analyzerUseCase.setAnalyzer(ex, new ImageAnalyzer(analyzer, scopeDelegate));

            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            // get() returns at once here because startCamera is reached only through the future's
            // listener.
            ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
            // Unbinding first lets repeated start() calls rebind without clashing with use cases
            // bound earlier.
            cameraProvider.unbindAll();
            if (context instanceof AppCompatActivity) {
                camera = cameraProvider.bindToLifecycle((AppCompatActivity) context, CameraSelector.DEFAULT_BACK_CAMERA, preview, analyzerUseCase);
                if (zoomRatio >= 0 && zoomRatio <= 1) {
                    camera.getCameraControl().setLinearZoom(zoomRatio);
                }
                if (tapToFocus) {
                    // The touch handler uses the camera assigned just above, so it is installed
                    // only after binding has succeeded.
                    previewView.setOnTouchListener(this::onPreviewTouch);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A height of 0, reported when no scope delegate is set, makes the note wrap its content and
     * align to the parent's bottom; any other value sets the note's height to the space below the
     * scan square.
     */
    private void updateNoteHeight(int height) {
        if (height == 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(noteText.getLayoutParams());
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            noteText.setLayoutParams(params);
        } else {
            noteText.setHeight(height);
        }
    }

    /**
     * ACTION_DOWN returns true so the view goes on receiving the gesture and gets ACTION_UP. On
     * ACTION_UP the touch position becomes a metering point and focus and metering start there;
     * any other action is passed to performClick.
     */
    private boolean onPreviewTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                MeteringPointFactory factory = previewView.getMeteringPointFactory();
                MeteringPoint point = factory.createPoint(motionEvent.getX(), motionEvent.getY());
                FocusMeteringAction action = new FocusMeteringAction.Builder(point).build();
                camera.getCameraControl().startFocusAndMetering(action);
                return true;
            default:
                return view.performClick();
        }
    }

    /*========================= Public =========================*/

    public void setAnalyzer(BarcodeAnalyzer analyzer) {
        // Read only in startCamera, so set it before start() or call start() again.
        this.analyzer = analyzer;
    }

    public void setZoomRatio(float ratio) {
        // Read only in startCamera; only values from 0 to 1 are applied.
        zoomRatio = ratio;
    }

    public void setScopeDelegate(ConfigCacheResult delegate) {
        // The mask view gets the delegate immediately, but the analyzer receives it only at the
        // next startCamera; null turns off both the mask and the cropping.
        scopeDelegate = delegate;
        scannerMaskView.setScopeDelegate(delegate);
    }

    public void start() {
        // Binding happens asynchronously on the main thread once the provider is ready, while the
        // overlay and preview visibility change straight away.
        cameraProviderFuture.addListener(bindRunnable, ContextCompat.getMainExecutor(context));
        maskOverlay.setVisibility(View.GONE);
        if (previewView.getVisibility() != View.VISIBLE) {
            previewView.setVisibility(View.VISIBLE);
        }
    }

    public void stop() {
        try {
            // Waits on the provider future and unbinds every use case, which stops analysis.
            // INVISIBLE then hides the preview but keeps its layout space.
            ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
            cameraProvider.unbindAll();
            maskOverlay.setVisibility(View.VISIBLE);
            if (previewView.getVisibility() != View.INVISIBLE)
                previewView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
    }

    /*========================= Helper Class =========================*/

    protected static class ImageAnalyzer implements ImageAnalysis.Analyzer {
        /**
         * May be null, in which case decoded results and errors are discarded.
         */
        private BarcodeAnalyzer resultListener;
        /**
         * An ML Kit client with default options, created once per analyzer and reused for every
         * frame.
         */
        private BarcodeScanner barcodeScanner = BarcodeScanning.getClient();
        /**
         * When it is non-null, each frame is cropped to this rectangle before decoding.
         */
        private ConfigCacheResult scopeDelegate;

        public ImageAnalyzer(BarcodeAnalyzer resultListener, ConfigCacheResult scopeDelegate) {
            this.resultListener = resultListener;
            this.scopeDelegate = scopeDelegate;
        }

        /**
         * Keeps only barcodes with a non-empty raw value, in the order ML Kit returns them. If the
         * filtered list is empty there is no callback, so the listener never receives an empty
         * list.
         */
        private void onBarcodesDetected(List<Barcode> barcodes) {
            if (resultListener != null) {
                List<String> list = new ArrayList<>();
                //取的資料須是解出 raw Value 內容載有的 對一般 url QrCode / 一般 barcode 來說便是文字
                for (Barcode barcode : barcodes)
                    if (!TextUtils.isEmpty(barcode.getRawValue()))
                        list.add(barcode.getRawValue());
                if (!list.isEmpty())
                    resultListener.onBarcodes(list);
            }
        }

        private void onScanFailed(Exception e) {
            // The exception itself is not passed on; the listener learns only that a frame failed.
            if (resultListener != null) resultListener.onError();
        }

        /**
         * The proxy stays open while ML Kit decodes and is closed in the completion listener,
         * after success or failure, which frees CameraX to deliver the next frame.
         */
        @SuppressLint("UnsafeOptInUsageError")
        @Override
        public void analyze(ImageProxy imageProxy) {

            Image mediaImage = imageProxy.getImage();
            if (mediaImage != null) {
                InputImage image;
                if (scopeDelegate != null) {
                    Bitmap imgBitmap = toBitmap(imageProxy);
                    int height = imgBitmap.getHeight();
                    int width = imgBitmap.getWidth();
                    // The bitmap keeps the unrotated frame size, so the rectangle is taken in
                    // sensor coordinates and the rotation is passed to ML Kit afterwards. For a
                    // 640x480 frame the default delegate gives left=152, top=72, right=488 and
                    // bottom=408, a 336-pixel crop.
                    ScopeRect r = scopeDelegate.computeScopeRect(width, height);
                    image = InputImage.fromBitmap(Bitmap.createBitmap(imgBitmap, r.left(), r.top(), r.right() - r.left(), r.bottom() - r.top()), imageProxy.getImageInfo().getRotationDegrees());
                } else {
                    // With no delegate the whole frame goes straight to ML Kit, skipping the JPEG
                    // round trip.
                    image = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
                }
                barcodeScanner.process(image)
                        .addOnSuccessListener(this::onBarcodesDetected)
                        .addOnFailureListener(this::onScanFailed)
                        .addOnCompleteListener(task -> closeImage(imageProxy, task));
            }

        }

        private static void closeImage(ImageProxy imageProxy, Task<List<Barcode>> task) {
            // The task's result is not used; closing the proxy returns its buffer to CameraX.
            imageProxy.close();
        }

        // 將 Y 與 VU 平面組成 NV21 後轉成 JPEG 再解成 Bitmap
        private Bitmap toBitmap(ImageProxy image) {
            // Plane 0 is taken as Y and plane 2's buffer as the VU bytes, copied into one
            // NV21 array laid out by each plane's row stride.
            ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
            ByteBuffer vuBuffer = image.getPlanes()[2].getBuffer();
            int ySize = yBuffer.remaining();
            int vuSize = vuBuffer.remaining();
            int yStride = image.getPlanes()[0].getRowStride();
            int vuStride = image.getPlanes()[2].getRowStride();
            // The VU bytes start after a full Y plane of row stride times height, and the array
            // reserves ceil(height/2) VU rows. For example, a height of 480 and a stride of 640
            // give an offset of 307200 and 240 VU rows of 153600 bytes.
            int vuOffset = yStride * image.getHeight();
            byte[] nv21 = new byte[vuOffset + vuStride * ((image.getHeight() + 1) / 2)];
            // Copies whatever Y bytes remain, which can be fewer than stride times height when the
            // last row has no padding.
            yBuffer.get(nv21, 0, ySize);
            vuBuffer.get(nv21, vuOffset, vuSize);
            // The strides array tells YuvImage how the rows are laid out, so padding bytes at the
            // end of each row are skipped.
            YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, image.getWidth(), image.getHeight(), new int[]{yStride, vuStride});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Compresses the full frame at JPEG quality 50, then decodes the result back into the
            // Bitmap that the caller crops.
            yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), 50, out);
            byte[] imageBytes = out.toByteArray();
            return android.graphics.BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }

    }
}

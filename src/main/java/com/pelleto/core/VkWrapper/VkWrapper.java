/*
 * Bridges the VK Android SDK to native code. The owning activity forwards its lifecycle calls
 * here, login tokens pass from SDK callbacks to native methods, and wall posts and app-request
 * deletion go out as VK API requests. A token from the SDK listener is held in two fields and
 * handed to native code on the next onResume, while an already valid session is handed over at
 * once by AuthVKontakte. onCreate must run before any authorization, because it initializes the
 * SDK with the listener.
 */
package com.pelleto.core.VkWrapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelleto.core.Common.Logger;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCaptchaDialog;
import com.vk.sdk.VKScope;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKSdkListener;
import com.vk.sdk.VKUIHelper;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKApiConst;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKRequest.VKRequestListener;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKWallPostResult;
import com.vk.sdk.util.VKUtil;

public class VkWrapper {

    Activity mActivity;

    /**
     * Pending token pair set by the listener and cleared in onResume once delivered; it is
     * delivered only when both are non-null.
     */
    String mainUserId;
    String mainToken;

    /**
     * Calls a native method right away, so the native library must already be loaded when this
     * object is built, or the call throws UnsatisfiedLinkError.
     */
    public VkWrapper(Activity activity) {
        mActivity = activity;
        InitJniBrige();
    }
    
    // This is method for JNI bridge.
    public native void InitJniBrige();

    public void onCreate(Bundle savedInstanceState) {
        VKUIHelper.onCreate(mActivity);
        String[] fingerprints = VKUtil.getCertificateFingerprint(mActivity, mActivity.getPackageName());
        // Logs the first signing-certificate fingerprint of this package.
        Logger.d("Certificate fingerprint: " + fingerprints[0]);
        VKSdk.initialize(sdkListener, VK_DEMO_APP_ID);
    }

    public void onResume() {
        VKUIHelper.onResume(mActivity);
        // Deliver a token received while the activity was paused
        if(mainUserId != null && mainToken != null){
        	vkSdkReceivedNewToken(mainUserId, mainToken);
        	// Clearing both fields means each token reaches native code once, not on every later
        	// resume.
        	mainUserId = null;
        	mainToken = null;
        }
    }

    public void onDestroy() {
        VKUIHelper.onDestroy(mActivity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        VKUIHelper.onActivityResult(requestCode, resultCode, data);
    }
    
    
    // Native methods for vk.
    public native void vkSdkReceivedNewToken(String userID, String accessToken);

    public native void vkSdkRenewedTokenNative(String userID, String accessToken);
    
    public native void vkSdkUserDeniedAccessNative ();
	
    
    private static final String VK_DEMO_APP_ID = "YOUR_VK_APP_ID";

    private final VKSdkListener sdkListener = new VKSdkListener() {
        @Override
        public void onAcceptUserToken(final VKAccessToken token) {
            // Accepted tokens take the same deferred path as new ones and reach native code on the
            // next onResume.
            onReceiveNewToken(token);
        }

        @Override
        public void onAccessDenied(final VKError authorizationError) {
            Logger.d("VKSdkListener:onAccessDenied");
            vkSdkUserDeniedAccessNative();
        };

        @Override
        public void onCaptchaError(final VKError captchaError) {
            Logger.d("VKSdkListener:onCaptchaError");
            // Shows the SDK's captcha dialog for the error that asked for one.
            new VKCaptchaDialog(captchaError).show();
        };

        @Override
        public void onReceiveNewToken(final VKAccessToken newToken) {
            Logger.d("VKSdkListener:onReceiveNewToken");

            mainUserId = newToken.userId;
            mainToken = newToken.accessToken;
        };

        @Override
        public void onTokenExpired(final VKAccessToken expiredToken) {
            Logger.d("VKSdkListener:onTokenExpired");
            // Starts a new authorization with the same scope that AuthVKontakte uses.
            VKSdk.authorize(scope, true, false);
        };
    };
    
    
    /**
     * Permissions asked for by every authorize call in this class.
     */
    private final String[] scope = new String[]{VKScope.FRIENDS, VKScope.WALL, VKScope.PHOTOS, VKScope.OFFLINE};
    
    
    
    
    public void LogoutVKontakte(){
    	Logger.d("VkActivity LogoutVKontakte method called");
    	VKSdk.logout();
    }
    
    public void AuthVKontakte(){
    	Logger.d("VkActivity AuthVKontakte method called");
    	// wakeUpSession restores a saved session; only when a token is then available is it sent
    	// to native code directly, skipping the login flow.
    	if (VKSdk.wakeUpSession() && VKSdk.getAccessToken() != null) {
    		Logger.d("Already logged in");
    		VKAccessToken vkToken = VKSdk.getAccessToken();
    		vkSdkReceivedNewToken(vkToken.userId, vkToken.accessToken);
    	} else {
    		// Otherwise the SDK login runs, and its token comes back through sdkListener to be
    		// delivered on resume.
    		VKSdk.authorize(scope, true, false);
    	}
    }
    
    public void DeleteAppRequests(){
    	Logger.d("VkActivity DeleteAppRequests method called");
		VKRequest request = new VKRequest("apps.deleteAppRequests");
        // Lets the SDK try the request up to three times.
        request.attempts = 3;
        // The listener ignores progress, retries, errors and completion, so the caller learns
        // nothing of the outcome.
        request.executeWithListener(new VKRequestListener() {
			public void onProgress(VKRequest.VKProgressType  progressType, long  bytesLoaded, long  bytesTotal){
			}
			
			public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts){
			}
			
			public void onError(VKError error){
			}
			
			public void onComplete(VKResponse response){
			}
		});
    }
    
    
    public void VKPostToWall(final String owner_id, String message, String media_path) {        
        // Posts message, with media_path as the attachment string, to owner_id's wall, and passes
        // the listed services in the services parameter.
        VKRequest post = VKApi.wall().post(VKParameters.from(VKApiConst.OWNER_ID, owner_id, VKApiConst.ATTACHMENTS, media_path, VKApiConst.MESSAGE, message, VKApiConst.SERVICES, "twitter, facebook"));
        post.setModelClass(VKWallPostResult.class);
        post.executeWithListener(new VKRequestListener() {
            private static final long serialVersionUID = 1L;

            @Override
            public void onComplete(final VKResponse response) {

                super.onComplete(response);
                // Success is only logged; the response is not passed on.
                Log.d("devel-TAG", "VkWrapper.VKPostToWall =  ok");

            }

            @Override
            public void onError(final VKError error) {

            	// Failures are only logged with their VK error code.
            	Log.d("devel-TAG", "VkWrapper.VKPostToWall : errorCod = " + error.errorCode);
                
            }
        });
    }

}

/*
 * Stand-in for the game's native library (libgame.so), the C++ game that is not in this project.
 * It takes every native call that the Java side makes and logs it through android.util.Log under
 * the tag "game", as Class.method(arguments), so that a run shows what reached the game.
 */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *call, jstring first, jstring second) {
	const char *a = first ? (*env)->GetStringUTFChars(env, first, NULL) : "";
	const char *b = second ? (*env)->GetStringUTFChars(env, second, NULL) : "";
	char line[1024];
	snprintf(line, sizeof line, "%s(%s%s%s)", call, a, second ? ", " : "", b);
	if (first) (*env)->ReleaseStringUTFChars(env, first, a);
	if (second) (*env)->ReleaseStringUTFChars(env, second, b);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_pelleto_core_LocalNotificationsManager_LocalNotificationsManager_InitJniBrige(
		JNIEnv *env, jobject self) {
	logCall(env, "LocalNotificationsManager.InitJniBrige", NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_pelleto_core_PushWooshWrapper_PushWooshWrapper_InitJniBrige(JNIEnv *env, jobject self) {
	logCall(env, "PushWooshWrapper.InitJniBrige", NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_pelleto_core_PushWooshWrapper_PushWooshWrapper_OnPushAccepted(
		JNIEnv *env, jobject self, jstring title, jstring message) {
	logCall(env, "PushWooshWrapper.OnPushAccepted", title, message);
}

JNIEXPORT void JNICALL Java_com_pelleto_core_VkWrapper_VkWrapper_InitJniBrige(JNIEnv *env, jobject self) {
	logCall(env, "VkWrapper.InitJniBrige", NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_pelleto_core_VkWrapper_VkWrapper_vkSdkReceivedNewToken(
		JNIEnv *env, jobject self, jstring userId, jstring accessToken) {
	logCall(env, "VkWrapper.vkSdkReceivedNewToken", userId, accessToken);
}

JNIEXPORT void JNICALL Java_com_pelleto_core_VkWrapper_VkWrapper_vkSdkUserDeniedAccessNative(JNIEnv *env, jobject self) {
	logCall(env, "VkWrapper.vkSdkUserDeniedAccessNative", NULL, NULL);
}

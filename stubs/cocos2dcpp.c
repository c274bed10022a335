/* Stand-in for the engine's native library that holds the game: each callback of paopaolong reports its call through android.util.Log, tagged with the name of the thread that made it. */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *call, jstring first, jstring second)
{
	char text[1024];
	const char *a = first ? (*env)->GetStringUTFChars(env, first, NULL) : NULL;
	const char *b = second ? (*env)->GetStringUTFChars(env, second, NULL) : NULL;
	if (b)
		snprintf(text, sizeof text, "%s(%s, %s)", call, a, b);
	else
		snprintf(text, sizeof text, "%s(%s)", call, a ? a : "");
	if (a)
		(*env)->ReleaseStringUTFChars(env, first, a);
	if (b)
		(*env)->ReleaseStringUTFChars(env, second, b);
	jclass thread = (*env)->FindClass(env, "java/lang/Thread");
	jobject current = (*env)->CallStaticObjectMethod(env, thread, (*env)->GetStaticMethodID(env, thread, "currentThread", "()Ljava/lang/Thread;"));
	jobject name = (*env)->CallObjectMethod(env, current, (*env)->GetMethodID(env, thread, "getName", "()Ljava/lang/String;"));
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, name, (*env)->NewStringUTF(env, text));
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	JNIEnv *env;
	(*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6);
	report(env, "JNI_OnLoad", NULL, NULL);
	return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL Java_com_tencent_tmgp_bthgame_ppl_paopaolong_onPurchaseSucceeded(JNIEnv *env, jclass cls, jstring productid)
{
	report(env, "onPurchaseSucceeded", productid, NULL);
}

JNIEXPORT void JNICALL Java_com_tencent_tmgp_bthgame_ppl_paopaolong_onPurchaseFailed(JNIEnv *env, jclass cls, jstring productid, jstring errorDesc)
{
	report(env, "onPurchaseFailed", productid, errorDesc);
}

JNIEXPORT void JNICALL Java_com_tencent_tmgp_bthgame_ppl_paopaolong_onLoginFinish(JNIEnv *env, jclass cls, jstring playID)
{
	report(env, "onLoginFinish", playID, NULL);
}

JNIEXPORT void JNICALL Java_com_tencent_tmgp_bthgame_ppl_paopaolong_onLogoutFinish(JNIEnv *env, jclass cls)
{
	report(env, "onLogoutFinish", NULL, NULL);
}

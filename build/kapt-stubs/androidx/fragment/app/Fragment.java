package androidx.fragment.app;

/**
 * Seen only by kapt, never compiled: arouter-compiler 1.5.2 accepts @Route on fragments only when they extend
 * android.app.Fragment or android.support.v4.app.Fragment, and the build's fragments are AndroidX ones (the runtime
 * ARouter is jetified, build/jetifier-map.txt). Placing AndroidX's Fragment under the support one lets the processor
 * register them as FRAGMENT routes.
 */
public class Fragment extends android.support.v4.app.Fragment {}

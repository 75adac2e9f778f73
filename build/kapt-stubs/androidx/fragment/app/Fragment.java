package androidx.fragment.app;

/**
 * Seen only by kapt, never compiled: arouter-compiler 1.5.2 accepts @Route on fragments only when they extend
 * android.app.Fragment or android.support.v4.app.Fragment, and the build's fragments are AndroidX ones (the runtime
 * ARouter is jetified, build/jetifier-map.txt). Placing AndroidX's Fragment under the support one lets the processor
 * register them as FRAGMENT routes.
 * Seen by kapt only: arouter-compiler 1.5.2 knows fragments as android.support.v4.app.Fragment (an AndroidX
 * build runs it jetified), so for its type check AndroidX's Fragment is shown to it as that class's subclass.
 */
public class Fragment extends android.support.v4.app.Fragment {}

package androidx.fragment.app;

/**
 * Seen by kapt only: arouter-compiler 1.5.2 knows fragments as android.support.v4.app.Fragment (an AndroidX
 * build runs it jetified), so for its type check AndroidX's Fragment is shown to it as that class's subclass.
 */
public class Fragment extends android.support.v4.app.Fragment {}

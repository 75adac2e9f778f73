package android.support.v4.app;

/**
 * Stands in for the support library's Fragment (com.android.support:support-fragment), which AndroidX replaced and
 * the registry no longer pairs with it: ARouter's navigation asks whether a routed page is one to hand it the route's
 * extras, and arouter-compiler checks @Route classes against it. The app's pages are AndroidX fragments, so none is
 * one of these; a routed fragment gets its arguments from its caller.
 */
public class Fragment {
    public void setArguments(android.os.Bundle args) {
    }
}

/*
 * Stand-in for the support library's Fragment (not served in a form with these members): the
 * platform Fragment already has getActivity, requestPermissions and
 * shouldShowRequestPermissionRationale.
 */
package android.support.v4.app;

/**
 * Extends the platform Fragment, which the support library's Fragment does not do.
 */
public class Fragment extends android.app.Fragment {
}

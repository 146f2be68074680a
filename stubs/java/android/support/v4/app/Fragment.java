package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment (support-v4), which no registry here serves for
 * current Android: the framework Fragment under the support name, so layouts' fragment tags work.
 */
public class Fragment extends android.app.Fragment {
}

// Stand-in for the obfuscated ad library b.a: the callbacks of a full-screen ad for an action name.
package b.a;

public interface AdsListener {
    void onLoaded(String action);

    void onDismissed(String action);

    void onError(String action, String message);
}

// Stand-in for the obfuscated ad library b.a: the callback of the library's set-up.
package b.a;

public interface RequestListener {
    void onFinish(int code, String message);
}

/*
 * Small working replacement for the hz.toollib library (not on any registry): the network callback
 * that HttpPostAPI and GetLocationMSGAPI report to, on the main thread.
 */
package hz.toollib.interfaces;

public interface WebAPIListener {

    void onLoadSuccess(int successNum);

    void onLoadFail(int errNum, String errMessage);
}

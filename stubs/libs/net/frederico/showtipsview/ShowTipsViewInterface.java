// Stand-in for ShowTipsView's callback interface.
package net.frederico.showtipsview;

public interface ShowTipsViewInterface {

    void gotItClicked();
}

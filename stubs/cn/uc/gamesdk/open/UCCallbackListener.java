// Stand-in for the sign-in and payment SDK in cn.uc.gamesdk (not served by any registry): how it answers the game.
package cn.uc.gamesdk.open;

public interface UCCallbackListener<T> {
	void callback(int code, T msg);
}

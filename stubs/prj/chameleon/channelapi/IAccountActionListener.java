/*
 * Stand-in for the host framework: told when the account logs out from inside the SDK.
 */
package prj.chameleon.channelapi;

public interface IAccountActionListener {

    void onAccountLogout();
}

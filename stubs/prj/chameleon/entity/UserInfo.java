/*
 * Stand-in for the host framework: the logged-in user it keeps.
 */
package prj.chameleon.entity;

public class UserInfo {

    public String uid;
    public String name;
    public String sessionID;

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", name=" + name + ", sessionID=" + sessionID + '}';
    }
}

// Stand-in for the game's ConnectScreen: joins the server at once.
package net.minecraft;

public final class class_412 {
    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info,
                                    boolean quickPlay, Object cookieStorage) {
        client.joinWorld(info);
    }
}

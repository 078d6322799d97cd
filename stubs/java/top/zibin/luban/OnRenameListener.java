// Stand-in for Luban (not served by the registry): only the members this app calls.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}

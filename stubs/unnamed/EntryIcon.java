package unnamed;

/** Stands in for the KDBX library's PredefinedIcon: the icons used here, with their KDBX IconID. */
public enum EntryIcon {
    Key(0), Folder(48);

    public final int id;

    EntryIcon(int id) {
        this.id = id;
    }
}

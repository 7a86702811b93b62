package unnamed;

/** Stands in for the KDBX library's KeePassDatabase.Ver4x. */
public final class DatabaseV4 {
    public final Credentials credentials;
    public final HeaderV4 header;
    public final DatabaseContent content;
    public final InnerHeaders innerHeaders;

    public DatabaseV4(Credentials credentials, HeaderV4 header, DatabaseContent content, InnerHeaders innerHeaders) {
        this.credentials = credentials;
        this.header = header;
        this.content = content;
        this.innerHeaders = innerHeaders;
    }

    public HeaderV4 getHeader() {
        return header;
    }

    public Credentials getCredentials() {
        return credentials;
    }
}

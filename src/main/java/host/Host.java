package host;

/** Library role type: what SessionProvider.getHost returns. */
public interface Host {
}

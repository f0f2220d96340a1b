/*
 * Builds a static table from a provider name to a ResultStore that describes how to recognise that
 * CDN from HTTP response headers. Each store gets a short code, CacheKey rules that pair a header
 * name with a regex whose groups give host, cache type or both, and sometimes indexMap entries
 * keyed by header name. The instance initializer of an anonymous HashMap subclass fills the table
 * once, when the class loads. The map is public and mutable, and its iteration order does not
 * follow insertion order.
 */
package cdn;

import app.keys.CacheKey;
import app.keys.ResultStore;

import java.util.HashMap;

public final class CdnProviders {
    /**
     * Keys are the literal names given to put below, such as "Level3" and "Highwindws".
     */
    public final static HashMap<String,ResultStore> providers = new HashMap<String,ResultStore>() {{


        final ResultStore Level3 = new ResultStore("LEVEL3");
        // X-WR-DIAG:Host:F5-L4Redirection-VIP-PRIVATE__5-L4Redirection-18443-8080 Type:N/A
        Level3.entries.add(new CacheKey(CacheKey.KeyMode.HostAndType, "X-WR-DIAG","Host:(.+)\\sType:(.+)"));
        // The regex above splits the sample into host
        // F5-L4Redirection-VIP-PRIVATE__5-L4Redirection-18443-8080 (greedy, up to the space before
        // Type:) and type N/A.
        Level3.indexMap.put("X-WR-DIAG","host");
        final LevelThreeProvider levelThreeProvider = new LevelThreeProvider();
        put("Level3",Level3);


        final ResultStore Telefonica = new ResultStore("TELEFO");
        //X-TCDN:Host:XXXXXX Type:mini-caches
        Telefonica.entries.add(new CacheKey(CacheKey.KeyMode.HostAndType, "X-TCDN","Host:(.+)\\sType:(.+)"));
        Telefonica.indexMap.put("X-TCDN","host");
        final TelefonicaProvider telefonicaProvider = new TelefonicaProvider();
        put("Telefonica",Telefonica);


        final ResultStore Cloudfront = new ResultStore("CLOUDFRT");
        // The Host rule keeps the whole X-Amz-Cf-Id value; the Type rule keeps the first run of
        // non-space text, so "Hit from cloudfront" gives Hit.
        Cloudfront.entries.add(new CacheKey(CacheKey.KeyMode.Host, "X-Amz-Cf-Id","(.+)"));
        Cloudfront.entries.add(new CacheKey(CacheKey.KeyMode.Type, "X-Cache","(\\S+)\\s.+"));
        final CloudfrontProvider cloudfrontProvider = new CloudfrontProvider();
        put("Cloudfront",Cloudfront);


        final ResultStore Akamai = new ResultStore("AKAMAI");
        // Akamai-Mon-Iucid-Del : 032174.2334821941704878143.1308773964.63041650.0.:(-:),
        // X-Cache: TCP_HIT from a2-19-156-14.deploy.akamaitechnologies.com (AkamaiGHost/8.7.0-8107725) (-)
        // X-Cache: TCP_MISS from a23-220-5-38.deploy.akamaitechnologies.com (AkamaiGHost/8.7.0-8107725) (-)
        // Akamai-Cache-Status: Miss from child, Miss from parent
        Akamai.entries.add(new CacheKey(CacheKey.KeyMode.TypeAndHost, "X-Cache","(.+)\\sfrom\\s(.+).deploy.akamaitechnologies.com\\s.+"));
        // From the sample X-Cache lines the rule above takes TCP_HIT and a2-19-156-14; this (.*)
        // rule also matches an empty value.
        Akamai.entries.add(new CacheKey(CacheKey.KeyMode.Host, "Akamai-Mon-Iucid-Del", "(.*)"));
        // Only values containing " from child" match; "Miss from child, Miss from parent" gives
        // Miss.
        Akamai.entries.add(new CacheKey(CacheKey.KeyMode.Type, "Akamai-Cache-Status", "(.+)\\sfrom\\schild(.*)"));
        // Pragma: akamai-x-cache-on, akamai-x-cache-remote-on, akamai-x-check-cacheable, akamai-x-get-cache-key, ....
        Akamai.indexMap.put("Pragma", "akamai-x-cache-on, akamai-x-cache-remote-on, akamai-x-check-cacheable, akamai-x-get-cache-key, akamai-x-get-extracted-values, akamai-x-get-ssl-client-session-id, akamai-x-get-true-cache-key, akamai-x-serial-no, akamai-x-get-request-id, " +
                                     "akamai-x-get-nonces,akamai-x-get-client-ip, akamai-x-feo-trace");
        final AkamaiProvider akamaiProvider = new AkamaiProvider();
        put("Akamai",Akamai);


        final ResultStore Highwinds = new ResultStore("HIGHNEGR");
        // Requires a comma, digits and a dot first; the first group is greedy, so "x,5.p.q.r"
        // gives p.q and r.
        Highwinds.entries.add(new CacheKey(CacheKey.KeyMode.HostAndType, "X-HW",".+,[0-9]+\\.(.+)\\.(.+)"));
        final HighwindsProvider highwindsProvider = new HighwindsProvider();
        put("Highwindws",Highwinds);


        final ResultStore Fastly = new ResultStore("FASTLY");
        // X-Cache: MISS, MISS
        // X-Served-By: cache-mad22031-MAD, cache-lla12839-LLA, cache-iad-kjyo7100131-IAD
        Fastly.entries.add(new CacheKey(CacheKey.KeyMode.Host, "X-Served-By","([^,\\s]+)$"));
        Fastly.entries.add(new CacheKey(CacheKey.KeyMode.Type, "X-Cache","([^,\\s]+)$"));
        Fastly.indexMap.put("X-WR-DIAG", "host");
        final FastlyProvider fastlyProvider = new FastlyProvider();
        put("Fastly",Fastly);


        final ResultStore Amazon = new ResultStore("AMAZON");
        // x-cache: Miss from cloudfront
        // x-amz-cf-pop: ZRH51-P1
        Amazon.entries.add(new CacheKey(CacheKey.KeyMode.Host,"X-AMZ-CF-POP","(.+)"));
        Amazon.entries.add(new CacheKey(CacheKey.KeyMode.Type,"X-Cache","(\\S+)\\s.+"));
        final AmazonProvider amazonProvider = new AmazonProvider();
        put("Amazon",Amazon);

        // The null code and null header names mean neither rule names a header; each (.+) keeps
        // the whole non-empty input.
        final ResultStore Balancer = new ResultStore(null);
        Balancer.entries.add(new CacheKey(CacheKey.KeyMode.Host, null,"(.+)"));
        Balancer.entries.add(new CacheKey(CacheKey.KeyMode.Name, null,"(.+)"));
        put("Balancer",Balancer);

        final ResultStore Edgecast = new ResultStore("EDGECAST");
        // For a Server value such as "X (node1/99)" the host group is node1.
        Edgecast.entries.add(new CacheKey(CacheKey.KeyMode.Host, "Server",".+\\((.+)\\/.+"));
        Edgecast.entries.add(new CacheKey(CacheKey.KeyMode.Type, "X-Cache","(.+)"));
        final EdgecastProvider edgecastProvider = new EdgecastProvider();
        put("Edgecast",Edgecast);


        final ResultStore NosOtt = new ResultStore("NOSOTT");
        // X-Cache: HIT
        NosOtt.entries.add(new CacheKey(CacheKey.KeyMode.Host,"X-NOS-Server","(.+)"));
        // Unlike the Host rule, (.*) lets an empty X-Cache value match with an empty type.
        NosOtt.entries.add(new CacheKey(CacheKey.KeyMode.Type,"X-Cache","(.*)"));
        final NosOttProvider nosOttProvider = new NosOttProvider();
        put("NosOtt",NosOtt);
    }};
}

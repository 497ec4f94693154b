// Stand-in for Alibaba ACCS anet BodyEntry: the body of a request.
package anet.channel.request;

public interface BodyEntry {
}

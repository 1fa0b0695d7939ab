// Stand-in for the KT Open API SDK's opcxml.Resource: the class the API spec files
// (KTApiSpec_<version>.xml) are looked up next to on the class path.
package opcxml;

public class Resource {
}

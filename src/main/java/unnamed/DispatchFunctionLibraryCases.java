/*
 * Maps one argument to a result, with the work picked by tag and target cast to the type that tag
 * needs. The cases turn collection elements and map entries into text and build a library
 * description from a JSON object. Others resume a pending call, test membership, describe
 * serialization elements, store a value, and create or run database and work objects. target is
 * fixed at construction and obj changes on each call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tags 0, 1, 2, 12 and 14 to 19 of DispatchFunction, moved out of the app class: kotlin collection
 * toString (0, 1), AboutLibraries JSON to Library (2), PendingCall.resume and its constructor (12),
 * contains (14), kotlinx.serialization descriptors (15, 16), a value slot (17), Room
 * createOpenHelper (18) and WorkSpec.execute (19). No app code creates them. The build leaves this
 * file out, like the other library copies.
 */
final class DispatchFunctionLibraryCases {
    /**
     * This constructor always selects tag 12, which resumes the PendingCall with null. owner is
     * not stored.
     */
    public DispatchFunction(PendingCall target, PendingOwner owner) {
        // With only target kept, this path never reads the argument given to invoke.
        tag = 12;
        this.target = target;
    }

    public final Object invoke(Object obj) {
            switch (tag) {
                case 0:
                    // A collection that contains itself prints a placeholder rather than recursing
                    // into its own toString.
                    return obj == (BaseCollection) target ? "(this Collection)" : String.valueOf(obj);
                case 1:
                    {
                        BaseMap map = (BaseMap) target;
                        Map.Entry entry = (Map.Entry) obj;
                        Object key = entry.getKey();
                        // The same self-reference guard applies to both the map's keys and its
                        // values.
                        StringBuilder builder = new StringBuilder(key == map ? "(this Map)" : String.valueOf(key))
                                .append('=');
                        Object value = entry.getValue();
                        return builder.append(value != map ? String.valueOf(value) : "(this Map)").toString();
                    }
                case 2:
                    {
                        LinkedHashMap licensesById = (LinkedHashMap) target;
                        JSONObject json = (JSONObject) obj;
                        // optJSONArray gives null both when "licenses" is missing and when it
                        // holds something other than an array, so both cases yield no licenses.
                        JSONArray licenseIds = json.optJSONArray("licenses");
                        List empty = EmptyList.INSTANCE;
                        Iterable licenseRefs;
                        // A missing "licenses" array gives no licenses. Ids absent from
                        // licensesById map to null and are dropped in the loop below.
                        if (licenseIds == null) {
                            licenseRefs = empty;
                        } else {
                            ArrayList refs = new ArrayList<>();
                            licenseRefs = refs;
                            int length = licenseIds.length();
                            for (int k = 0; k < length; k++) {
                                // Lookups keep the order of ids in the JSON, and refs may hold
                                // nulls at this point.
                                refs.add((LicenseInfo) licensesById.get(licenseIds.getString(k)));
                            }
                        }
                        // The second pass drops the null lookups, so unknown license ids never
                        // reach the result.
                        ArrayList licenses = new ArrayList<>();
                        for (LicenseInfo license : (Iterable<LicenseInfo>) licenseRefs) {
                            if (license != null) {
                                licenses.add(license);
                            }
                        }
                        // The initial capacity only affects how the HashSet allocates. Which
                        // licenses count as duplicates follows LicenseInfo's equals and hashCode.
                        HashSet licenseSet = new HashSet<>(
                                MapSizes.capacityFor(IterableSizes.sizeOrDefault(licenses, 12)));
                        // Copying into a set removes duplicate licenses.
                        CollectionHelpers.copyInto(licenses, licenseSet);
                        JSONArray developersJson = json.optJSONArray("developers");
                        List developers;
                        if (developersJson != null) {
                            ArrayList list = new ArrayList<>();
                            developers = list;
                            int length = developersJson.length();
                            for (int k = 0; k < length; k++) {
                                JSONObject developer = developersJson.getJSONObject(k);
                                // optString yields an empty string, not null, when "name" or
                                // "organisationUrl" is missing.
                                list.add(new DeveloperInfo(developer.optString("name"),
                                        developer.optString("organisationUrl")));
                            }
                        } else {
                            developers = empty;
                        }
                        // Without an "organization" object the organization stays null, and the
                        // same holds for "scm" below.
                        JSONObject organizationJson = json.optJSONObject("organization");
                        OrganizationInfo organization = null;
                        if (organizationJson != null) {
                            String name = organizationJson.optString("name");
                            organization = new OrganizationInfo(name == null ? "" : name,
                                    organizationJson.optString("url"));
                        }
                        JSONObject scmJson = json.optJSONObject("scm");
                        ScmInfo scm = null;
                        if (scmJson != null) {
                            // Each of the three scm strings becomes empty when its key is absent.
                            scm = new ScmInfo(scmJson.optString("connection"), scmJson.optString("developerConnection"),
                                    scmJson.optString("url"));
                        }
                        JSONArray fundingJson = json.optJSONArray("funding");
                        // funding starts as the shared empty list and is replaced only when the
                        // "funding" array exists.
                        List funding = empty;
                        if (fundingJson != null) {
                            ArrayList list = new ArrayList<>();
                            funding = list;
                            int length = fundingJson.length();
                            for (int k = 0; k < length; k++) {
                                JSONObject entry = fundingJson.getJSONObject(k);
                                // Unlike the optString reads, getString throws JSONException when
                                // "platform" or "url" is missing. The same applies to "uniqueId"
                                // below. The error reaches the caller through sneakyThrow.
                                list.add(new FundingInfo(entry.getString("platform"), entry.getString("url")));
                            }
                        }
                        Set fundingSet = CollectionHelpers.toSet(funding);
                        // For a JSON object holding only uniqueId "x", the result has name "x".
                        // artifactVersion, description, website and tag are empty strings.
                        // Developers, licenses and funding are empty, and organization and scm are
                        // null.
                        String uniqueId = json.getString("uniqueId");
                        // When "name" is absent, the library name falls back to uniqueId.
                        return new LibraryInfo(uniqueId, json.optString("artifactVersion"),
                                json.optString("name", uniqueId), json.optString("description"),
                                json.optString("website"), SharedHelpers.toImmutableList(developers), organization, scm,
                                SharedHelpers.toImmutableSet(licenseSet), SharedHelpers.toImmutableSet(fundingSet),
                                json.optString("tag"));
                    }
                case 12:
                    ((PendingCall) target).resume(null);
                    // Returning unit gives this side-effect-only case a value for invoke's Object
                    // result.
                    return unit;
                case 14:
                    // Returns a Boolean.
                    return ((Collection) target).contains(obj);
                case 15:
                    {
                        Descriptor descriptor = (Descriptor) target;
                        // obj must be an Integer element index. For element "id" whose
                        // descriptor's serial name is "kotlin.Int", the result is "id:
                        // kotlin.Int".
                        int index = (Integer) obj;
                        return descriptor.elementName(index) + ": " + descriptor.elementDescriptor(index).serialName();
                    }
                case 16:
                    {
                        PolymorphicHandler handler = (PolymorphicHandler) target;
                        DescriptorBuilder builder = (DescriptorBuilder) obj;
                        // Elements are numbered in the order they are added, so "type" has index 0
                        // and "value" has index 1.
                        DescriptorBuilder.element(builder, "type", StringDescriptorHolder.DESCRIPTOR);
                        // Two elements, "type" and "value". For a base class named Entry, the
                        // value's serial name is "kotlinx.serialization.Polymorphic<Entry>".
                        DescriptorBuilder.element(builder, "value",
                                Descriptors.build("kotlinx.serialization.Polymorphic<" + handler.baseClass.simpleName() + ">",
                                        DescriptorKind.VALUE_KIND, new Descriptor[0]));
                        // The handler's annotations replace whatever annotations the builder held,
                        // after both elements are in place.
                        builder.annotations = handler.annotations;
                        return unit;
                    }
                case 17:
                    ((ValueSlot) target).value = (SlotValue) obj;
                    return unit;
                case 18:
                    // obj must be the DatabaseConfig, and the helper comes straight from the
                    // target database.
                    return ((DatabaseBase) target).createOpenHelper((DatabaseConfig) obj);
                case 19:
                    // The argument is ignored here; the result is whatever target's execute
                    // returns.
                    return ((WorkSpec) target).execute();
            }
    }
}

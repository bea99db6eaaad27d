/*
 * Builds the node lists for a tree selector of companies, departments, roles and users. It turns
 * organization entities into CDRUNode objects whose keys are a one-letter type prefix plus an id,
 * such as "C_12" or "U_7". loadRangeTreeNodes fills the tree one level at a time, and
 * loadToSelectDatas lists the items that can be chosen under a clicked node. loadSelectedDatas
 * turns a semicolon-separated value back into nodes, and loadRelativeDatas collects a node
 * together with its related roles and ancestor organizations. The selectType letters control how
 * deep the tree goes and which kinds are offered, and a range of C_ and U_ entries narrows the
 * top-level companies through parseRange. Data comes from the CDRUService and OrganizationService
 * singletons, and the class keeps no state apart from its lazily created instance.
 */
package com.sollaza.commons.cdruselector.loader;

import com.sollaza.commons.cdruselector.CDRUNode;
import com.sollaza.commons.cdruselector.ICDRULoader;
import com.sollaza.commons.cdruselector.exception.CDRUException;
import com.sollaza.commons.cdruselector.service.CDRUService;
import com.sollaza.commons.organization.entity.Org;
import com.sollaza.commons.organization.entity.Role;
import com.sollaza.commons.organization.entity.User;
import com.sollaza.commons.organization.exception.OrganizationException;
import com.sollaza.commons.organization.service.OrganizationService;
import com.mixky.toolkit.StringTool;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 为客户端提供钩子的类。
 * 
 */

public class CDRULoader implements ICDRULoader {

    /**
     * Shared logger, used only by loadRelativeDatas to record the failures it catches and does not
     * rethrow.
     */
    private static Log log = LogFactory.getLog(CDRULoader.class);

    /**
     * Created lazily by instance(); the loader holds no other state, so every caller shares this
     * one object.
     */
    private static CDRULoader singleton;

    /**
     * Private so that instance() is the only way to obtain a loader.
     */
    private CDRULoader() {

    }

    /**
     * Returns the shared loader and creates it on the first call.
     */
    public static CDRULoader instance() {

        if (singleton == null) {
            singleton = new CDRULoader();
        }

        return singleton;
    }

    /**
     * 加载左侧的树节点数据，主要用于左侧范围的树的初始化或展开树的子节点。<br>
     * 参数selectType表示最底层，如C表示这是一个单位范围选取，可以到公司。RC代表选取范围到公司，或者公司下的角色。<br>
     * 加载处理流程<br>
     * 由于得到的这些数据做为一个树，所以各节点的key要能触发下一级节点的转载。所以这里key是包括前缀和真实Id的字符串.<br>
     * 前缀与类型的关系是：<br>
     * C_ --------- Org表<br>
     * R_ --------- Role表<br>
     * U_ --------- User表<br>
     * D_ --------- Org表<br>
     * 另外每个类型都可以认为是一个可选择的范围，所以这里又引入了每个用户可以选择的范围。<br>
     * 可选范围的规则：<br>
     * C -> C<br>
     * D -> D<br>
     * R -> C+R<br>
     * U -> C+D+R+U<br>
     * 方法的说明：<br>
     * 第一次展开方法时，key一般是0。<br>
     * 一级节点的表示，如果有全局角色，如果有无所属部门的人，那么也应该保留角色和用户，公用用户。包括在返回的结果中。<br>
     * selectType代表选择类型，只有四个字母C\D\R\U。如果为空或null，就返回CDRU都可类型。
     */
    @Override
    public List<CDRUNode> loadRangeTreeNodes(String key, String selectType, String range) throws CDRUException {
        // A range that is exactly "C_0", or that contains "C_0;", means all companies, so it is
        // cleared and parseRange later returns an empty id list.
        if ("C_0".equals(range) || range.indexOf("C_0;") > -1) {
            range = "";
        }

        // Upper-casing makes "ru" behave like "RU"; a null or empty selectType means every type
        // may be chosen.
        if (selectType != null && !"".equals(selectType)) {
            selectType = selectType.toUpperCase();
        }
        else {
            selectType = "CDRU";
        }

        boolean selC = selectType.contains("C");
        boolean selD = selectType.contains("D");
        boolean selR = selectType.contains("R");
        boolean selU = selectType.contains("U");

        // selTo is the deepest kind requested, checked in the order U, R, D, C, so "CR" gives "R"
        // and "DC" gives "D". Only the values "U" and "R" change what the branches below add.
        String selTo = null;
        if (selU) {
            selTo = "U";
        }
        else if (selR) {
            selTo = "R";
        }
        else if (selD) {
            selTo = "D";
        }
        else if (selC) {
            selTo = "C";
        }

        List<CDRUNode> nodes = new ArrayList<CDRUNode>();

        // Key "0" is the first load: it always returns the C_0 company root and adds further
        // virtual roots depending on selTo.
        if ("0".equals(key)) { // 第一次展开。
            // 总公司为一个根节点，另外如果有无所属部门的角色、用户在一级节点同级显示。
            nodes.add(new CDRUNode("C_0", "一级节点", "所有单位", false, "", "公司的根节点"));

            // When users can be chosen, two more top-level nodes are added: N_0 for users without
            // a company and R_0 for global roles.
            if ("U".equals(selTo)) {
                // 第一次展开后，无单位用户应当在根节点显示。如果要选用户，那么此节点应该可展开。
                nodes.add(new CDRUNode("N_0", "一级节点", "无单位用户", true,
                        "icon-sys-nocompanyuser", "无单位用户"));

                // 如果选用户，那么范围内的未归属到部门的全局角色也应该在一级节点显示
                parseRange(range);
                nodes.add(new CDRUNode("R_0", "一级节点", "全局角色", false, "",
                        "全局角色"));
            }
            else if ("R".equals(selTo)) {
                // 选角色的话，一级也要全局角色。
                List<Long> rangeIds = parseRange(range);
                // For role selection, the global-roles root appears only when the range yields no
                // company ids, that is, when the range is unrestricted.
                if (rangeIds == null || rangeIds.size() == 0) {
                    nodes.add(new CDRUNode("R_0", "一级节点", "全局角色", true, "",
                            "全局角色"));
                }
            }
        }
        else if (key.length() == 3 && key.endsWith("_0")) { // 虚根的展开
            if ("C_0".equals(key)) {
                // When the range is unrestricted, an empty id list is passed here, and the result
                // depends on the service.
                List<Long> rangeIds = parseRange(range);
                List<Org> orgs = CDRUService.instance().getCompaniesByIds(rangeIds);

                if (orgs != null) {
                    for (Org o : orgs) {
                        if (o != null) {
                            nodes.add(orgToNode(o));
                        }
                    }
                    return nodes;
                }
            }
            else if ("R_0".equals(key)) { // 全局角色展开。
                if ("U".equals(selTo)) {
                    // Org id 0 is passed to get the roles not tied to any organization; R_0
                    // expands only when selTo is U and otherwise returns an empty list.
                    List<Role> roles = CDRUService.instance().getRolesByOrgId(0);
                    if (roles != null) {
                        for (Role r : roles) {
                            nodes.add(roleToNode(r));
                        }
                        return nodes;
                    }
                }
            }
        }
        else if (key.startsWith("C_")) {
            // For a key such as "C_15", substring(2) gives "15"; a suffix that is not a number
            // throws NumberFormatException.
            String idStr = key.substring(2);
            long cId = Long.parseLong(idStr);

            // Child companies are always listed. Departments are added only when the deepest kind
            // is R or U, so selecting only C or D shows just the companies under a company.
            List<Org> coms = CDRUService.instance().getUnderlingCompanies(cId);
            if (coms != null) {
                for (Org c : coms) {
                    nodes.add(orgToNode(c));
                }
            }
            // 再加部门
            if ("R".equals(selTo)) {
                List<Org> depts = CDRUService.instance().getUnderlingDepartments(cId);
                if (depts != null) {
                    for (Org d : depts) {
                        nodes.add(orgToNode(d));
                    }
                }
            }
            // 再加角色
            if ("U".equals(selTo)) {
                List<Org> depts = CDRUService.instance().getUnderlingDepartments(cId);
                if (depts != null) {
                    for (Org d : depts) {
                        nodes.add(orgToNode(d));
                    }
                }

                // The company's own roles come after its departments, so the order is companies,
                // then departments, then roles.
                List<Role> roles = CDRUService.instance().getRolesByOrgId(cId);

                if (roles != null) {
                    for (Role r : roles) {
                        nodes.add(roleToNode(r));
                    }
                    return nodes;
                }
            }
        }
        else if (key.startsWith("D_")) { // 部门的展开
            String idStr = key.substring(2);
            long cId = Long.parseLong(idStr);

            // Expanding a department lists its sub-departments, and adds the department's roles
            // only when users can be chosen.
            List<Org> depts = CDRUService.instance().getUnderlingDepartments(cId);
            if (depts != null) {
                for (Org d : depts) {
                    nodes.add(orgToNode(d));
                }
            }

            if ("U".equals(selTo)) {
                List<Role> roles = CDRUService.instance().getRolesByOrgId(cId);

                if (roles != null) {
                    for (Role r : roles) {
                        nodes.add(roleToNode(r));
                    }
                    return nodes;
                }
            }
        }

        // Every path that does not return early ends here, so a key with an unknown prefix gives
        // an empty list.
        return nodes;
    }

    /**
     * 这个方法在所有点击的展开.
     */
    @Override
    public List<CDRUNode> loadToSelectDatas(String key, String selectType, String range) throws CDRUException {

        // Clears an all-companies range, for the same reason as in loadRangeTreeNodes.
        if ("C_0".equals(range) || range.indexOf("C_0;") > -1) {
            range = "";
        }

        List<CDRUNode> rs = new ArrayList<CDRUNode>();

        if (selectType != null && !"".equals(selectType)) {
            selectType = selectType.toUpperCase();
        }
        else {
            selectType = "CDRU";
        }

        boolean selC = selectType.contains("C");
        boolean selD = selectType.contains("D");
        boolean selR = selectType.contains("R");
        boolean selU = selectType.contains("U");

        // The type is the first character and the id is read from the third character on: "D_42"
        // gives "D" and 42, and "N_0" gives "N" and 0.
        String keyType = key.substring(0, 1);
        long keyId = Long.parseLong(key.substring(2));

        if ("C".equals(keyType)) {
            if (selC) {
                // For a real company, the company itself is offered first, followed by what lies
                // under it.
                if (keyId != 0L) {
                    Org thisOrg = null;
                    try {
                        thisOrg = OrganizationService.instance().getOrgById(keyId);
                    }
                    catch (OrganizationException e) {
                        throw new CDRUException("根据ID查找单位失败");
                    }
                    if (thisOrg != null) {
                        rs.add(orgToNode(thisOrg));
                    }
                }
                // 为0的情况，全局情况
                if (keyId == 0 && !StringTool.isEmpty(range)) {
                    List<Long> rangeIds = parseRange(range);
                    List<Org> orgs = CDRUService.instance().getCompaniesByIds(rangeIds);
                    if (orgs != null) {
                        for (Org o : orgs) {
                            rs.add(orgToNode(o));
                        }
                    }
                }
                else {
                    List<Org> cs = CDRUService.instance().getUnderlingCompanies(keyId);
                    if (cs != null) {
                        for (Org o : cs) {
                            rs.add(orgToNode(o));
                        }
                    }
                }
            }

            // Departments under the node are listed whether or not C was requested.
            if (selD) {
                List<Org> ds = CDRUService.instance().getUnderlingDepartments(keyId);
                if (ds != null) {
                    for (Org o : ds) {
                        rs.add(orgToNode(o));
                    }
                }
            }

            // Roles and users need a real organization id, so the C_0 root offers neither.
            if (selR && keyId != 0L) {
                List<Role> ros = CDRUService.instance().getRolesByOrgId(keyId);
                if (ros != null) {
                    for (Role ro : ros) {
                        rs.add(roleToNode(ro));
                    }
                }
            }

            if (selU && keyId != 0L) {
                List<User> us = CDRUService.instance().getUsersByOrgId(keyId);
                if (us != null) {
                    for (User u : us) {
                        rs.add(userToNode(u));
                    }
                    return rs;
                }
            }
        }
        else if ("D".equals(keyType)) { // 部门的展开
            // The department branch follows the company branch but lists no child companies.
            if (selD) {
                if (keyId != 0L) {
                    Org thisOrg = null;
                    try {
                        thisOrg = OrganizationService.instance().getOrgById(keyId);
                    }
                    catch (OrganizationException e) {
                        throw new CDRUException("根据ID查找部门失败");
                    }
                    if (thisOrg != null) {
                        rs.add(orgToNode(thisOrg));
                    }
                }

                List<Org> ds = CDRUService.instance().getUnderlingDepartments(keyId);
                if (ds != null) {
                    for (Org o : ds) {
                        rs.add(orgToNode(o));
                    }
                }
            }

            if (selR && keyId != 0L) {
                List<Role> ros = CDRUService.instance().getRolesByOrgId(keyId);
                if (ros != null) {
                    for (Role ro : ros) {
                        rs.add(roleToNode(ro));
                    }
                }
            }

            if (selU && keyId != 0L) {
                List<User> us = CDRUService.instance().getUsersByOrgId(keyId);
                if (us != null) {
                    for (User u : us) {
                        rs.add(userToNode(u));
                    }
                    return rs;
                }
            }
        }
        else if ("R".equals(keyType)) { // 角色的展开

            // A real role is always offered itself, even when R is not in selectType.
            if (keyId != 0L) {
                Role thisRole = null;
                try {
                    thisRole = OrganizationService.instance().getRoleById(keyId);
                }
                catch (OrganizationException e) {
                    throw new CDRUException("根据ID查找角色失败");
                }
                if (thisRole != null) {
                    rs.add(roleToNode(thisRole));
                }
            }

            // R_0 lists the global roles, looked up with org id 0.
            if (selR && keyId == 0L) {
                List<Role> ros = CDRUService.instance().getRolesByOrgId(keyId);
                if (ros != null) {
                    for (Role ro : ros) {
                        rs.add(roleToNode(ro));
                    }
                }
            }

            if (selU && keyId != 0L) {
                // Under a role, the selectable users are the ones that hold that role.
                List<User> us = CDRUService.instance().getUsersByRoleId(keyId);
                if (us != null) {
                    for (User u : us) {
                        rs.add(userToNode(u));
                    }
                    return rs;
                }
            }
        }
        else if ("N".equals(keyType)) { // 选【无单位】节点
            // keyId is 0 for the N_0 node, so this looks up the users under org id 0.
            List<User> us = CDRUService.instance().getUsersByOrgId(keyId);

            if (us != null) {
                for (User u : us) {
                    rs.add(userToNode(u));
                }
                return rs;
            }
        }

        return rs;
    }

    @Override
    public List<CDRUNode> loadSelectedDatas(String value) throws CDRUException {
        // A null or empty value returns null, not an empty list.
        List<CDRUNode> nodes = null;

        if (value == null || "".equals(value)) {
            return nodes;
        }

        // A value such as "C_3;;U_8;" splits into its entries, and the empty ones are skipped
        // below. The output keeps the order of the value, and ids whose entity is not found are
        // dropped.
        String[] datas = value.split(";");

        if (datas != null && datas.length > 0) {
            nodes = new ArrayList<CDRUNode>();
            for (int i = 0; i < datas.length; i++) {
                if (datas[i] == null || "".equals(datas[i])) {
                    continue;
                }
                String pre = datas[i].substring(0, 1);
                long id = Long.parseLong(datas[i].substring(2));

                try {
                    // C and D are both looked up with getOrgById, and orgToNode takes the prefix
                    // from the org's type, so "C_5" naming a department comes back as "D_5".
                    if ("C".equals(pre) || "D".equals(pre)) {
                        Org o = OrganizationService.instance().getOrgById(id);
                        if (o != null) {
                            nodes.add(orgToNode(o));
                        }
                    }
                    if ("R".equals(pre)) {
                        Role r = OrganizationService.instance().getRoleById(id);
                        if (r != null) {
                            nodes.add(roleToNode(r));
                        }
                    }
                    if ("U".equals(pre)) {
                        User u = OrganizationService.instance().getUserById(id);
                        if (u != null) {
                            nodes.add(userToNode(u));
                        }
                    }
                }
                catch (OrganizationException e) {
                    // The first failed lookup wraps the OrganizationException and stops the whole
                    // load.
                    throw new CDRUException("根据value查找数据时出错", e);
                }
            }
            return nodes;
        }

        return nodes;
    }

    private CDRUNode userToNode(User u) {
        // The label joins caption and name, so caption "Li" with name "li01" becomes "Li(li01)";
        // the email is passed as the last argument.
        return new CDRUNode("U_" + u.getId(), "用户", u.getF_caption() + "(" + u.getF_name() + ")", true,
                "icon-sys-user", u.getF_email());
    }

    private CDRUNode orgToNode(Org o) {
        String prefix = "C_";
        String type = "单位";
        // The org's type field picks the prefix: departments become D_ and every other type
        // becomes C_.
        if (o.getF_type() == Org.Types.Department.intValue()) {
            prefix = "D_";
            type = "部门";
        }
        return new CDRUNode(prefix + o.getId(), type, o.getF_caption(), false, "icon-sys-organization",
                o.getF_caption());
    }

    private CDRUNode roleToNode(Role r) {
        String iconCls = "icon-sys-role";
        // Roles with org id 0 are global and get the group icon instead of the role icon.
        if (r.getF_org_id() == 0L) {
            iconCls = "icon-sys-group";
        }

        return new CDRUNode("R_" + r.getId(), "角色", r.getF_caption(), true, iconCls, r.getF_caption());
    }

    /**
     * 此方法把范围中的各项目的值提出出来。<br>
     * 处理提出过程中的各项目的权限，如U会转到R与C。<br>
     * 如果是要单位范围，如果有选择权限之外的单位，或部门，需要自动加入权限的角色中。<br>
     * 这里注意部门的处理。<br>
     * 有的决方式是按部门处理，一如根结点及其权限，部门可以只可管理自己的。<br>
     * <br>
     * 在这里也要判断取什么范围内的。比如一个用户，他也会有其它单位中的角色。<br>
     * 
     * @param range
     * @return
     */
    private List<Long> parseRange(String range) throws CDRUException {
        // Collects company ids from the range. "C_x" adds x once, "U_x" adds every company
        // returned for that user with no duplicate check, and any other prefix is ignored, so
        // "C_3;C_3;R_2" gives [3].
        List<Long> rs = new ArrayList<Long>();
        if (range == null || "".equals(range)) {
            return rs;
        }

        String[] ranges = range.split(";");
        for (String cId : ranges) {
            if ("".equals(cId)) {
                continue;
            }

            if (cId.startsWith("C_")) {
                long id = Long.parseLong(cId.substring(2));
                if (!rs.contains(id)) {
                    rs.add(id);
                }
            }
            else if (cId.startsWith("U_")) {
                long uId = Long.parseLong(cId.substring(2));

                try {
                    List<Org> orgs = CDRUService.instance().getCompaniesByUser(uId);
                    if (orgs != null) {
                        for (Org o : orgs) {
                            rs.add(o.getId());
                        }
                    }
                }
                catch (CDRUException e) {
                    // The service failure is rethrown with this message, and the original
                    // exception is kept as the cause.
                    throw new CDRUException("根据用户查找单位列表失败", e);
                }
            }
        }
        return rs;
    }

    /**
     * 根据给定的一个或多个节点，加载所有相关联的树，这样可以加入到选择器的树中显示。<br>
     * 加载树用于选择中的默认值；加入到选择树中用于确认默认值。
     * 
     * @param key
     * @return
     */
    public List<CDRUNode> loadRelativeDatas(String key) throws CDRUException {
        // The result lists the node itself first, then its roles (users only), then its
        // organizations, each followed by its ancestors.
        List<CDRUNode> result = new ArrayList<CDRUNode>();
        try {
            if (key.startsWith("U_")) { // 加载与用户有关的节点
                // A failed lookup here, including a user that is not found, goes to the catch
                // below, so the caller gets only the nodes added before the failure.
                User user = OrganizationService.instance().getUserById(Long.parseLong(key.substring(2)));
                result.add(userToNode(user));

                List<Role> roles = OrganizationService.instance().findUserRoles(user.getId());

                for (Role role : roles) {
                    result.add(roleToNode(role));
                }
                List<Org> directOrgs = OrganizationService.instance().findUserOrgs(user.getId());

                List<Org> orgs = findRelativeOrgs(directOrgs);
                for (Org org : orgs) {
                    result.add(orgToNode(org));
                }
                return result;
            }

            if (key.startsWith("R_")) { // 加载与角色有关的节点
                Role role = OrganizationService.instance().getRoleById(Long.parseLong(key.substring(2)));
                result.add(roleToNode(role));
                // A global role has no organization, so for org id 0 the result holds only the
                // role node.
                if (role.getF_org_id() != 0L) {
                    Org directOrg = OrganizationService.instance().getOrgById(role.getF_org_id());
                    List<Org> orgs = findRelativeOrgs(directOrg);
                    for (Org org : orgs) {
                        result.add(orgToNode(org));
                    }
                    return result;
                }
            }
            else if (key.startsWith("D_") || key.startsWith("C_")) {
                Org directOrg = OrganizationService.instance().getOrgById(Long.parseLong(key.substring(2)));
                List<Org> orgs = findRelativeOrgs(directOrg);
                for (Org org : orgs) {
                    result.add(orgToNode(org));
                }
                return result;
            }
        }
        catch (Exception e) {
            // Every exception is logged and not rethrown, so this method returns a partial or
            // empty list instead of failing.
            log.error(e);
        }

        return result;
    }

    /**
     * Adds each org and then follows parent ids upward until a parent id is 0, adding any ancestor
     * not already present. Department 9 with parent 4, whose parent is 1 (parent 0), gives [9, 4,
     * 1]. The duplicate check depends on how Org defines equality, and the starting orgs are added
     * without that check.
     */
    private List<Org> findRelativeOrgs(List<Org> orgs) throws OrganizationException {
        List<Org> result = new ArrayList<Org>();
        for (Org org : orgs) {
            result.add(org);
            Org currentOrg = org;
            while (currentOrg.getF_parent_id() != 0L) {
                currentOrg = OrganizationService.instance().getOrgById(currentOrg.getF_parent_id());
                if (!result.contains(currentOrg)) {
                    result.add(currentOrg);
                }
            }

        }
        return result;
    }

    /**
     * Single-org form of the same upward walk: it starts with org and adds each missing ancestor
     * until it reaches parent id 0.
     */
    private List<Org> findRelativeOrgs(Org org) throws OrganizationException {
        List<Org> result = new ArrayList<Org>();
        result.add(org);
        Org currentOrg = org;
        while (currentOrg.getF_parent_id() != 0L) {
            currentOrg = OrganizationService.instance().getOrgById(currentOrg.getF_parent_id());
            if (!result.contains(currentOrg)) {
                result.add(currentOrg);
            }
        }
        return result;
    }

}

# Turns an R.java into aapt2 --stable-ids lines: "pkg:type/name = 0xPPTTEEEE".
#   usage: awk -v pkg=com.jd.lib.setting [-v pkgid=0x5a] -f stable-ids.awk R.java
# Styleable fields are skipped (indexes and attr arrays, not resources). With pkgid set it
# fails on what aapt2 would take silently and get wrong: an id of another package, and one
# type byte used by two types (aapt2 then writes the second type's entries under the first).
/^[ \t]*((public|private|protected|static|final|abstract)[ \t]+)*class[ \t]+[A-Za-z_]/ {
    type = $0
    sub(/^[ \t]*((public|private|protected|static|final|abstract)[ \t]+)*class[ \t]+/, "", type)
    sub(/[^A-Za-z0-9_].*/, "", type)
}
type != "" && type != "R" && type != "styleable" {
    line = $0
    sub(/\/\/.*/, "", line)
    while (match(line, /int[ \t]+[A-Za-z_][A-Za-z0-9_]*[ \t]*=[ \t]*-?(0[xX][0-9a-fA-F]+|[0-9]+)/)) {
        m = substr(line, RSTART, RLENGTH)
        line = substr(line, RSTART + RLENGTH)
        sub(/^int[ \t]+/, "", m)
        name = m; sub(/[ \t]*=.*/, "", name)
        val = m;  sub(/.*=[ \t]*/, "", val)
        if (val ~ /^0[xX]/) id = tolower(val)
        else { v = val + 0; if (v < 0) v += 4294967296; id = sprintf("0x%08x", v) }
        printf "%s:%s/%s = %s\n", pkg, type, name, id
        if (pkgid != "") {
            if (substr(id, 1, 4) != tolower(pkgid)) { print "not package " pkgid ": " type "/" name " = " id | "cat 1>&2"; bad = 1 }
            tb = substr(id, 5, 2)
            if ((tb in typeOfByte) && typeOfByte[tb] != type) { print "type byte " tb " used by " typeOfByte[tb] " and " type | "cat 1>&2"; bad = 1 }
            if ((type in byteOfType) && byteOfType[type] != tb) { print type " has type bytes " byteOfType[type] " and " tb | "cat 1>&2"; bad = 1 }
            typeOfByte[tb] = type; byteOfType[type] = tb
        }
    }
}
END { exit bad }

#!/bin/bash
# The lab's update server for the program's CVS updates (Debian's cvs pserver), run on this machine.
#
#   ./update-server.sh        build the repository if it is missing, then serve it (Ctrl-C stops it)
#   ./update-server.sh jar    commit the program jar (target/*.jar) as a new bin/last.jars/appob.jar
#
# The program's CVS roots are :pserver:anonimo@cvs.example:/var/lib/cvsroot and the same on
# updates.example (start.sh points both names at 127.0.0.1). The repository is built at that path
# from the sample install install: one module per folder the program checks out
# (bin/<child>, poaddons/<product>), the program jar as bin/last.jars/appob.jar with its own date,
# and then a newer revision: the catalogue with a higher <versione> and one more product, news.xml
# with one more entry, and that product's assets as the new module poaddons/calendari_a4.
# CVSROOT/cvsignore names the files an install writes itself, so the server never reports them as
# "?" (the program deletes what is reported) and they are never imported.
# Served by "cvs pserver" for the user anonimo (no password, mapped to the system user nobody) on
# 127.0.0.1:2401, one process per connection through socat. Run as root. Needs cvs, socat and unzip.
set -euo pipefail

ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
INSTALL_SRC="$ROOT/install"
REPO=/var/lib/cvsroot
PORT=2401
INSTALL_WRITES="app.conf app.piz app.inf serial.conf zona.conf zoneAD.conf"

log() { echo "[update-server] $*" >&2; }

program_jar() {
    ls -t "$ROOT"/target/*.jar 2>/dev/null | grep -v -e '-sources\.jar$' -e '-tests\.jar$' | head -1 || true
}

# The repository is used by the pserver as nobody: everyone may write its lock files.
open_repo() { chmod -R a+rwX "$REPO"; }

build_repo() {
    local jar work
    jar="$(program_jar)"
    [ -n "$jar" ] && [ -f "$ROOT/target/start-classpath.txt" ] || { log "no program built in target/: run ./start.sh first"; exit 1; }
    log "building $REPO from $INSTALL_SRC"
    cvs -d "$REPO" init
    printf '%s\n' $INSTALL_WRITES > "$REPO/CVSROOT/cvsignore"
    echo "anonimo::nobody" > "$REPO/CVSROOT/passwd"
    echo "SystemAuth=no" >> "$REPO/CVSROOT/config"

    work="$(mktemp -d)"
    # What the install holds, with the files' own dates (import -d) as revision dates, so a
    # checkout gives bin/last.jars/appob.jar the date of the jar start.sh puts in bin/macjar.
    cp -Rp "$INSTALL_SRC/." "$work/import"
    mkdir -p "$work/import/bin/last.jars"
    cp -p "$jar" "$work/import/bin/last.jars/appob.jar"
    mkdir -p "$work/import/poaddons/generals"
    (cd "$work/import" && cvs -Q -d "$REPO" import -d -kb -m "install" . lab install)

    # The newer revision, committed over a working copy.
    (cd "$work" && cvs -Q -d "$REPO" checkout bin/config poaddons/calendari)
    local cat="$work/bin/config/prodotti.xml" news="$work/bin/config/news.xml" added=""
    awk '{ if (match($0, /<versione>[^<]*<\/versione>/)) { v = substr($0, RSTART + 10, RLENGTH - 21);
               $0 = substr($0, 1, RSTART - 1) "<versione>" (v + 0.1) "</versione>" substr($0, RSTART + RLENGTH) } print }' \
        "$cat" > "$cat.new"
    local prodotto='<calendario nome="Calendario da parete A4" numFogli="13" idGruppo="502" workingPath="poaddons/calendari_a4"><formato prodid="5021" formato="A4" w="21" h="29.7" prezzo="14.90"/></calendario>'
    if grep -q '</calendari>' "$cat.new"; then
        sed -i "s:</calendari>:$prodotto</calendari>:" "$cat.new"
    else
        sed -i "s:</prodottiFile>:<calendari>$prodotto</calendari></prodottiFile>:" "$cat.new"
    fi
    mv "$cat.new" "$cat"
    local voce='<news><version value="28.0"><professional>false</professional><forMultiSite>true</forMultiSite><forMultiSiteB>true</forMultiSiteB><forSingleSite>true</forSingleSite><forMiofotolibro>true</forMiofotolibro><forOriginalfoto>true</forOriginalfoto><forZeroNoveDesign>true</forZeroNoveDesign><content>Nuovo prodotto: Calendario da parete A4</content></version></news>'
    # news.xml is read only in the zipped form: the program's own tool (prove.CifraXmlDocument)
    # writes it, as start.sh does for app.conf.
    if [ -f "$news" ]; then
        unzip -p "$news" > "$news.xml" 2>/dev/null || cp "$news" "$news.xml"
    else
        echo "<updates></updates>" > "$news.xml"
        added="config/news.xml"
    fi
    sed "s|</updates>|$voce</updates>|" "$news.xml" > "$news"
    (cd "$work/bin/config" && java -cp "$ROOT/target/classes:$(cat "$ROOT/target/start-classpath.txt")" \
        prove.CifraXmlDocument news.xml && mv -f news.xmlcifrato news.xml && rm -f news.xml.xml)
    (cd "$work/bin" && { [ -z "$added" ] || cvs -Q add -kb "$added"; } && cvs -Q commit -m "catalogo e novita'" config)
    # The new product's assets: the A3 calendar's pages as group 502.
    mkdir -p "$work/a4/modelli"
    cp -R "$work/poaddons/calendari/modelli/501" "$work/a4/modelli/502"
    find "$work/a4" -name CVS -prune -exec rm -rf {} +
    (cd "$work/a4" && cvs -Q -d "$REPO" import -kb -m "calendario A4" poaddons/calendari_a4 lab a4)
    rm -rf "$work"
    open_repo
}

# A new revision of the program jar, dated now: the next update brings it and restarts once.
commit_jar() {
    local jar work
    jar="$(program_jar)"
    [ -n "$jar" ] && [ -d "$REPO/bin/last.jars" ] || { log "no program jar or no repository"; exit 1; }
    work="$(mktemp -d)"
    (cd "$work" && cvs -Q -d "$REPO" checkout bin/last.jars && cp "$jar" bin/last.jars/appob.jar \
        && cd bin/last.jars && cvs -Q commit -f -m "nuovo programma" appob.jar)
    rm -rf "$work"
    open_repo
    log "committed $jar as bin/last.jars/appob.jar"
}

command -v cvs >/dev/null && command -v socat >/dev/null || { log "needs cvs and socat (apt-get install cvs socat)"; exit 1; }
if [ "${1:-}" = jar ]; then
    commit_jar
    exit 0
fi
[ -d "$REPO/CVSROOT" ] || build_repo
log "serving $REPO for anonimo on 127.0.0.1:$PORT (Ctrl-C stops)"
exec socat TCP-LISTEN:$PORT,bind=127.0.0.1,reuseaddr,fork EXEC:"cvs --allow-root=$REPO pserver"

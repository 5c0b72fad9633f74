#!/bin/bash
# Starts the program (lanveVan.MainFrame) from a laid-out install folder.
#
#   ./start.sh            build if needed, lay out run/ once, start the order-site stand-in, start the program
#
# The program reads everything relative to its working directory (bin/config/app.conf,
# bin/config/prodotti.xml, bin/images, ...) and keeps users and orders in ~/.<exename>/.
# The sample install folder is install/; it is copied to RUN_DIR (default: run/
# next to this script) the first time. app.conf is kept there as plain XML and turned into
# the form the program reads by the program's own tool, prove.CifraXmlDocument.
# Environment: RUN_DIR (install folder to use), JAVA (java command), MVN (maven command),
# JAVA_OPTS (more JVM options for the program, e.g. -Duser.home=... for a separate user folder).
set -euo pipefail

ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
INSTALL_SRC="$ROOT/install"
RUN_DIR="${RUN_DIR:-$ROOT/run}"
JAVA="${JAVA:-java}"
MVN="${MVN:-mvn}"
CLASSES="$ROOT/target/classes"
CP_FILE="$ROOT/target/start-classpath.txt"
JVM_FLAGS=(--add-exports java.sql.rowset/com.sun.rowset=ALL-UNNAMED
           --add-exports java.desktop/sun.awt=ALL-UNNAMED)

log() { echo "[start] $*" >&2; }

# ---------------------------------------------------------------------------------------------
# 1. Build if needed: no compiled MainFrame or program jar, or a source, resource or the pom
#    newer than them.
# ---------------------------------------------------------------------------------------------
build_if_needed() {
    local stamp="$CLASSES/lanveVan/MainFrame.class"
    if [ ! -f "$stamp" ] || [ -z "$(program_jar)" ] || [ -n "$(find "$ROOT/pom.xml" "$ROOT/build-excludes.txt" \
            "$ROOT/src/main" "$ROOT/stubs" \
            -newer "$stamp" -type f -print -quit 2>/dev/null)" ]; then
        log "building (mvn package, tests skipped)"
        (cd "$ROOT" && "$MVN" -q -B -DskipTests package)
    fi
    if [ ! -f "$stamp" ]; then
        log "lanveVan/MainFrame.class was not built (is lanveVan/MainFrame.java still in build-excludes.txt?)"
        exit 1
    fi
    if [ ! -s "$CP_FILE" ] || [ "$ROOT/pom.xml" -nt "$CP_FILE" ]; then
        (cd "$ROOT" && "$MVN" -q -B dependency:build-classpath -Dmdep.outputFile="$CP_FILE")
    fi
}

program_jar() {
    ls -t "$ROOT"/target/*.jar 2>/dev/null | grep -v -e '-sources\.jar$' -e '-tests\.jar$' | head -1 || true
}

# The value of <urlSito> in the plain app.conf of the sample install folder: the one place that
# says where the order site is. Prints "host port path".
site_address() {
    local url host_port
    url="$(sed -n 's:.*<urlSito>\([^<]*\)</urlSito>.*:\1:p' "$INSTALL_SRC/bin/config/app.conf")"
    url="${url#http://}"
    host_port="${url%%/*}"
    if [ "$host_port" = "${host_port#*:}" ]; then
        echo "$host_port 80 ${url#*/}"
    else
        echo "${host_port%%:*} ${host_port#*:} ${url#*/}"
    fi
}

# ---------------------------------------------------------------------------------------------
# 2. Lay out the install folder (once) and keep its program files current.
# ---------------------------------------------------------------------------------------------
layout_install() {
    local cp="$CLASSES:$(cat "$CP_FILE")"
    if [ ! -f "$RUN_DIR/bin/config/app.conf" ]; then
        log "laying out the install folder in $RUN_DIR"
        mkdir -p "$RUN_DIR"
        cp -R "$INSTALL_SRC/." "$RUN_DIR/"
        # app.conf is read only in the zipped form: the program's own tool writes it as
        # <file>cifrato, which then takes the plain file's place.
        (cd "$RUN_DIR/bin/config" && "$JAVA" -cp "$cp" prove.CifraXmlDocument app.conf \
            && mv -f app.confcifrato app.conf)
    else
        # The catalogue and images are plain and never written by the program: newer copies in
        # the sample folder replace them. app.conf belongs to the program once laid out.
        (cd "$INSTALL_SRC" && find . -type f ! -path ./bin/config/app.conf -print) | while read -r f; do
            if [ ! -e "$RUN_DIR/$f" ] || [ "$INSTALL_SRC/$f" -nt "$RUN_DIR/$f" ]; then
                mkdir -p "$(dirname "$RUN_DIR/$f")"
                cp -p "$INSTALL_SRC/$f" "$RUN_DIR/$f"
            fi
        done
    fi
    # The update check at startup wants the program's jar in bin/last.jars (what the update
    # server last sent) and in bin/macjar (what is installed); the same file with the same date
    # in both means "up to date".
    local jar
    jar="$(program_jar)"
    if [ -n "$jar" ] && { [ ! -f "$RUN_DIR/bin/macjar/appob.jar" ] || [ "$jar" -nt "$RUN_DIR/bin/macjar/appob.jar" ]; }; then
        mkdir -p "$RUN_DIR/bin/last.jars" "$RUN_DIR/bin/macjar"
        cp -p "$jar" "$RUN_DIR/bin/last.jars/appob.jar"
        cp -p "$jar" "$RUN_DIR/bin/macjar/appob.jar"
    fi
    # The program's restart command (bin/run.sh, run when an update brought a new program jar and
    # the program ends): it asks this script to start the program again, from bin/macjar.
    printf '#!/bin/sh\ntouch "$(dirname "$0")/../.riavvio"\n' > "$RUN_DIR/bin/run.sh"
    chmod +x "$RUN_DIR/bin/run.sh"
}

# ---------------------------------------------------------------------------------------------
# 3. Host names the program calls besides <urlSito> (hard-coded in the code), pointed at this
#    machine: the order-site stand-in answers the first three and the geocoding and timezone
#    services (on port 80) and www.shop.example (on port 8084, for the trial program
#    JdPasswordDimenticata); the update check reaches a CVS pserver on this machine, if one runs,
#    under cvs.example and updates.example; PingUtilities pings pinghost.example.
# ---------------------------------------------------------------------------------------------
STANDIN_HOSTS=(www.administrator.multisite-admin.example www.zones.example www.datecheck.example cvs.example updates.example
               maps.google.com www.earthtools.org www.shop.example pinghost.example)

add_hosts() {
    local missing=() name
    for name in "${STANDIN_HOSTS[@]}"; do
        getent hosts "$name" 2>/dev/null | grep -q '^127\.' || missing+=("$name")
    done
    [ ${#missing[@]} -eq 0 ] && return 0
    local line="127.0.0.1 ${missing[*]}"
    if [ -w /etc/hosts ]; then
        echo "$line" >> /etc/hosts
    elif command -v sudo >/dev/null 2>&1 && sudo -n true 2>/dev/null; then
        echo "$line" | sudo -n tee -a /etc/hosts >/dev/null
    else
        log "cannot write /etc/hosts; add this line to reach the stand-in: $line"
    fi
}

# The program's own font folder on Linux (FontsUtil): fonts a product needs are copied there, and
# building a product for sending reads it.
FONTS_DIR=/usr/share/fonts/webtoserver

add_fonts_dir() {
    [ -d "$FONTS_DIR" ] && return 0
    mkdir -p "$FONTS_DIR" 2>/dev/null || sudo -n mkdir -p "$FONTS_DIR" 2>/dev/null \
        || log "cannot create $FONTS_DIR; products can't be sent until it exists"
}

# ---------------------------------------------------------------------------------------------
# 4. Order-site stand-in (stubs/orderserver), started when its class is built. It
#    listens on the port of <urlSito>, on 8084 and, when this user may open it, on port 80 for
#    the hard-coded host names above; its data stay in $RUN_DIR/order-site.
# ---------------------------------------------------------------------------------------------
ORDER_SITE_MAIN="orderserver.ServerOrdini"
UPDATE_REPO=/var/lib/cvsroot
STANDIN_PID=""

port_open() { (exec 3<>"/dev/tcp/$1/$2") 2>/dev/null; }

low_ports_allowed() {
    [ "$(id -u)" -eq 0 ] && return 0
    local first
    first="$(cat /proc/sys/net/ipv4/ip_unprivileged_port_start 2>/dev/null || echo 1024)"
    [ "$first" -le 80 ]
}

start_order_site() {
    local host port path ports id_sito
    read -r host port path < <(site_address)
    if port_open "$host" "$port"; then
        log "the order site already answers on $host:$port"
        return
    fi
    if [ ! -f "$CLASSES/${ORDER_SITE_MAIN//.//}.class" ]; then
        log "no order-site stand-in built ($ORDER_SITE_MAIN); the program starts without its server"
        return
    fi
    ports="$port"
    if [ "$port" != 80 ] && low_ports_allowed && ! port_open 127.0.0.1 80; then
        ports="$port,80"
    fi
    if [ "$port" != 8084 ] && ! port_open 127.0.0.1 8084; then
        ports="$ports,8084"
    fi
    id_sito="$(sed -n 's:.*<idSito>\([^<]*\)</idSito>.*:\1:p' "$INSTALL_SRC/bin/config/app.conf")"
    log "starting $ORDER_SITE_MAIN on port(s) $ports for $host:$port/$path"
    mkdir -p "$RUN_DIR/order-site"
    # With the update server's repository here (update-server.sh), the lab's catalogue is the one
    # it holds: the version check at start then fetches it when it is newer.
    local catalogo="$RUN_DIR/bin/config/prodotti.xml"
    if [ -f "$UPDATE_REPO/bin/config/prodotti.xml,v" ] && command -v cvs >/dev/null \
            && cvs -Q -d "$UPDATE_REPO" checkout -p bin/config/prodotti.xml > "$RUN_DIR/order-site/prodotti.xml" 2>/dev/null; then
        catalogo="$RUN_DIR/order-site/prodotti.xml"
    fi
    "$JAVA" -cp "$CLASSES:$(cat "$CP_FILE")" "$ORDER_SITE_MAIN" \
        --dati "$RUN_DIR/order-site" --catalogo "$catalogo" \
        --porta "$ports" --url-sito "$host:$port/$path" ${id_sito:+--id-sito "$id_sito"} \
        > "$RUN_DIR/order-site.out" 2>&1 &
    STANDIN_PID=$!
    for _ in $(seq 1 50); do
        port_open "$host" "$port" && return
        kill -0 "$STANDIN_PID" 2>/dev/null || { log "the stand-in ended, see $RUN_DIR/order-site.out"; STANDIN_PID=""; return; }
        sleep 0.2
    done
    log "the stand-in does not answer on $host:$port yet"
}

stop_order_site() {
    [ -n "$STANDIN_PID" ] && kill "$STANDIN_PID" 2>/dev/null || true
}

# ---------------------------------------------------------------------------------------------
# 5. The program, in the install folder.
# ---------------------------------------------------------------------------------------------
build_if_needed
layout_install
add_hosts
add_fonts_dir
trap stop_order_site EXIT
start_order_site

cd "$RUN_DIR"
log "starting lanveVan.MainFrame in $RUN_DIR"
rm -f .riavvio
program_cp="$CLASSES"
set +e
while :; do
    "$JAVA" "${JVM_FLAGS[@]}" ${JAVA_OPTS:-} -cp "$program_cp:$(cat "$CP_FILE")" lanveVan.MainFrame "$@"
    rc=$?
    [ -f .riavvio ] || break
    rm -f .riavvio
    program_cp="$RUN_DIR/bin/macjar/appob.jar"
    log "restarting lanveVan.MainFrame after its update, from bin/macjar"
done
set -e
exit $rc

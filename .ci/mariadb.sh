#!/bin/bash
# Installs and starts a local MariaDB (127.0.0.1:3306) for the database tests, with the account that
# ConnectionManager.createConnectionStandAlone names (DB_USER / DB_PASSWORD); the tests create their own databases.
set -euo pipefail
export DEBIAN_FRONTEND=noninteractive
if ! command -v mysqladmin >/dev/null; then
  apt-get update -qq
  apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mysqladmin ping --silent >/dev/null 2>&1; then
  service mariadb start >/dev/null 2>&1 || (mysqld_safe --bind-address=127.0.0.1 >/dev/null 2>&1 &)
  for i in $(seq 30); do mysqladmin ping --silent >/dev/null 2>&1 && break; sleep 1; done
fi
for h in localhost 127.0.0.1; do
  mysql -e "CREATE USER IF NOT EXISTS 'DB_USER'@'$h' IDENTIFIED BY 'DB_PASSWORD'; GRANT ALL ON *.* TO 'DB_USER'@'$h';"
done
